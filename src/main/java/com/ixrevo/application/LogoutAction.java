/*
 * Ends the user's login by calling the single-sign-on logout and then the user logout, returning
 * the same context.
 */
package com.ixrevo.application;

import com.ixrevo.UserSupport;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.sso.SSOUtil;
import com.ixrevo.support.Action;

/**
 * 退出登录
 */
public class LogoutAction implements Action {

	@Override
	public ActionContext execute(ActionContext ac) throws Exception {
		SSOUtil.logout();
		UserSupport.logout(ac);
		return ac;
	}

}

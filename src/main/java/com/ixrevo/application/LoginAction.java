package com.ixrevo.application;

import com.ixrevo.UserSupport;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Action;

/**
 * 登录
 */
public class LoginAction implements Action {

	/**
	 * Logs in with the login name and password that the adm login page posts. A wrong password or
	 * an expired user fails the action with the message that UserFactory.getUser writes.
	 */
	@Override
	public ActionContext execute(ActionContext ac) throws Exception {
		UserSupport.login(ac, ac.getRequestParameter("login.loginname"), ac.getRequestParameter("login.password"));
		return ac;
	}

}

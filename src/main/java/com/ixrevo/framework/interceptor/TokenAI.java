/*
 * Lets an action run only when its mapping has tokens disabled or when TokenProcessor accepts the
 * request token.
 */
package com.ixrevo.framework.interceptor;

import com.ixrevo.Invocation;
import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionResult;
import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.framework.dispatcher.DefaultInvocation;
import com.ixrevo.framework.util.TokenProcessor;
import com.ixrevo.support.ActionInterceptor;

/**
 * Token行为拦截器.
 * 
 */
public class TokenAI implements ActionInterceptor {
	
	// 行为拦截方法
	@Override
	public void intercept(ActionContext ac, Invocation invocation) throws Exception {
		ActionMapping mapping = ((DefaultInvocation) invocation).getActionMapping();
		// When tokens are disabled, the short circuit skips isTokenValid entirely. On rejection
		// the action is not invoked, and the result is marked failed with the localized adm
		// message action.invalid_token.
		if(!mapping.isTokenEnabled() || TokenProcessor.isTokenValid(ac)) {
			invocation.invoke();
		} else {
			ActionResult result = ac.getActionResult();
			result.setSuccessful(false);
			result.addNoticeMessage(LangUtil.get(ac, "adm", "action.invalid_token"));
		}		
	}
}

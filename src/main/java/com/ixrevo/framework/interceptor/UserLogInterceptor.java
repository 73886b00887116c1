/*
 * Times an action or a page write and, when the mapping or page enables logging, records the
 * elapsed milliseconds through UserLogger with a success or failure flag. Exceptions are logged
 * and then rethrown unchanged, so callers see the same failure.
 */
package com.ixrevo.framework.interceptor;

import com.ixrevo.Invocation;
import com.ixrevo.Page;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.framework.dispatcher.DefaultInvocation;
import com.ixrevo.framework.log.UserLogger;
import com.ixrevo.support.ActionInterceptor;
import com.ixrevo.support.PageInterceptor;
import com.ixrevo.view.page.PageImpl;

/**
 * 用户行为写日志拦截器.
 * 
 */
public class UserLogInterceptor implements ActionInterceptor, PageInterceptor {
	
	@Override
	public void intercept(ActionContext ac, Invocation invocation) throws Exception {
		ActionMapping mapping = ((DefaultInvocation) invocation).getActionMapping();
		long start = System.currentTimeMillis();
		try {
			invocation.invoke();
			// The success log call sits inside the try, so an exception it throws is caught below
			// and logged a second time as a failure.
			if(mapping.isSupportLog())
				UserLogger.log(ac, mapping, System.currentTimeMillis() - start, true);
		} catch(Exception e) {
			if(mapping.isSupportLog())
				UserLogger.log(ac, mapping, System.currentTimeMillis() - start, false);
			throw e;
		}
	}
	
	@Override
	public void intercept(ActionContext ac, Page page) throws Exception {
		long start = System.currentTimeMillis();
		try {
			page.write(ac);
			// Follows the same pattern as the action path, but the logging flag is read from the
			// page itself.
			if(((PageImpl) page).isSupportLog())
				UserLogger.log(ac, (PageImpl) page, System.currentTimeMillis() - start, true);
		} catch(Exception e) {
			if(((PageImpl) page).isSupportLog())
				UserLogger.log(ac, (PageImpl) page, System.currentTimeMillis() - start, false);
			throw e;
		}
	}
}

/*
 * Replaces the action context held by the current thread's LocalContext; throws
 * LocalContextException if none exists.
 */
package com.ixrevo.context;

/**
 * LocalContext全局方法
 * 这里放一些不方便放到LocalContext中的方法
 */
public class LocalContextHelper {

	public static void setActionContext(ActionContext ac) {
		LocalContext.getLocalContext().setActionContext(ac);
	}

}

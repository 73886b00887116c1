/*
 * Binds the request, response, servlet config and action context to the current thread through a
 * ThreadLocal. Constructing an instance registers it for the thread, and getLocalContext throws
 * LocalContextException when none has been registered.
 */
package com.ixrevo.context;

import com.ixrevo.framework.exception.LocalContextException;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 和web容器相关的几个重要顶级对象，按线程保存
 */
public class LocalContext {
	private static ThreadLocal<LocalContext> local = new ThreadLocal<LocalContext>();

	private HttpServletRequest request;// servlet request对象

	private HttpServletResponse response;// servlet response对象

	private ServletConfig servletConfig;// servlet config对象

	private ActionContext actionContext;//动作环境对象

	/**
	 * Construction itself calls local.set, so a new instance replaces any context the thread
	 * already had; the protected setters let only package code fill it.
	 */
	protected LocalContext() {
		local.set(this);
	}

	public static LocalContext getLocalContext() throws LocalContextException {
		LocalContext lc = local.get();
		if (lc == null) {
			throw new LocalContextException("LocalContext is null!");
		}
		return lc;
	}

	public ActionContext getActionContext() {
		return actionContext;
	}

	protected void setActionContext(ActionContext ac) {
		this.actionContext = ac;
	}

	public HttpServletRequest getHttpServletRequest() {
		return request;
	}

	protected void setHttpServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletResponse getHttpServletResponse() {
		return response;
	}

	protected void setHttpServletResponse(HttpServletResponse response) {
		this.response = response;
	}

	public ServletConfig getServletConfig() {
		return servletConfig;
	}

	protected void setServletConfig(ServletConfig servletConfig) {
		this.servletConfig = servletConfig;
	}
}

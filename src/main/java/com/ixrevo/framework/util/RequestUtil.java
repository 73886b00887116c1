package com.ixrevo.framework.util;

import com.ixrevo.util.Checker;

import javax.servlet.http.HttpServletRequest;

public class RequestUtil {

	/**
	 * The request URI without the context path, with its query string, for example
	 * "/app/main.do?id=1". Tree actions ("/app/main.do") are matched against its start.
	 */
	public static String getCurrentURI(HttpServletRequest request) {
		String uri = request.getRequestURI();
		String contextPath = request.getContextPath();
		if (!Checker.isEmpty(contextPath) && uri.startsWith(contextPath)) {
			uri = uri.substring(contextPath.length());
		}
		String query = request.getQueryString();
		if (!Checker.isEmpty(query)) {
			uri = uri + "?" + query;
		}
		return uri;
	}

	/**
	 * The URL of the page that linked to this request (the Referer header), or null.
	 */
	public static String getRefererURL(HttpServletRequest request) {
		return request.getHeader("Referer");
	}

}

/*
 * Resolves request paths relative to the web application's context path, and turns root-relative
 * URLs into paths one or two directories up.
 */
package com.ixrevo.framework.util;

import com.ixrevo.context.LocalContext;
import com.ixrevo.util.Checker;

import javax.servlet.http.HttpServletRequest;

public class SubDirectoryUtil {
	
	public static String getURI(HttpServletRequest request){
		// Only the context path's length is used, so a URI of "/App/Page.do" under the context
		// "/App" becomes "/page.do".
		String uri=request.getRequestURI().toLowerCase();
		String contextPath=request.getContextPath();
		if ( !Checker.isEmpty(contextPath) ){
			uri=uri.substring(contextPath.length());
		}
		return uri;
	}
	
	public static String getContextPath(){
		HttpServletRequest request=LocalContext.getLocalContext().getHttpServletRequest();
		String contextPath=request.getContextPath();
		return Checker.isEmpty(contextPath)?"":contextPath;
	}
	
	public static String getUrl(String url){
		if ( !Checker.isEmpty(url) && url.startsWith("/") ){
			url=".."+url;
		}
		return url;
	}
	
	public static String getActionUrl(String url){
		if ( !Checker.isEmpty(url) && url.startsWith("/") ){
			// For example, "/a.do" becomes "../../a.do"; relative or empty URLs pass through
			// unchanged.
			url="../.."+url;
		}
		return url;
	}

}

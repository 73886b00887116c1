/*
 * Prepares a servlet response for writing. It sets the content type with the configured encoding,
 * forbids caching, and returns either the raw output stream or a gzip stream around it. Callers
 * must close the returned stream so that the gzip trailer gets written.
 */
package com.ixrevo.framework.util;

import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.framework.config.LocaleConfig;

import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ResponseUtil {
	private static final String GZIP="gzip";
	private static final String DEFAULT_TYPE="text/html";
	
	public static OutputStream setting(HttpServletResponse response) throws Exception {
		return setting(response, DEFAULT_TYPE);
	}
	
	public static OutputStream setting(HttpServletResponse response, String type) throws Exception {
		LocalContext lc=LocalContext.getLocalContext();
		response.setContentType(type+";charset="+LocaleConfig.getEncoding());
		response.addHeader("Cache-Control", "no-cache");
        response.addHeader("Cache-Control", "no-store");
		
		// The request comes from the thread's LocalContext rather than from the response, so this
		// needs that context to be set.
		HttpServletRequest request=lc.getHttpServletRequest();
		String acceptEncoding=request.getHeader("Accept-Encoding");
		if ( GlobalSettings.isGZIPEnabled() && acceptEncoding!=null && acceptEncoding.toLowerCase().indexOf(GZIP)>=0 ){
			response.addHeader("Content-Encoding", GZIP);
			return new GZIPOutputStream(response.getOutputStream());
		} else {
			return response.getOutputStream();
		}
	}

}

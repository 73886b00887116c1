/*
 * Writes an HTML string to the current or a given response through ResponseUtil, and logs any
 * failure instead of throwing it.
 */
package com.ixrevo.framework.util;

import com.ixrevo.context.LocalContext;

import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResponseWriter {
	private static final Logger log=LoggerFactory.getLogger(ResponseWriter.class);
	
	public static void writeWithHtml(String html){
		write("<html><p>"+html+"</p></html>");
	}

	public static void write(String html) {
		LocalContext lc=LocalContext.getLocalContext();
		HttpServletResponse response=lc.getHttpServletResponse();
		write(response, html);
	}
	
	public static void write(HttpServletResponse response, String html) {
		// The stream is opened before getCharacterEncoding is read, so the bytes use the charset
		// that setting put into the content type. Try-with-resources closes the stream, which
		// finishes any gzip output.
		try (OutputStream out=ResponseUtil.setting(response)) {
			out.write(html.getBytes(response.getCharacterEncoding()));
			out.flush();
		} catch (Exception e) {
			log.error("write error", e);
		}
	}

}

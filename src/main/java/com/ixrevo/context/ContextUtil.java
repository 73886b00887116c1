/*
 * Prepares a servlet request and binds its per-thread context: it sets the request encoding,
 * creates the HTTP session with the configured timeout, wraps multipart requests so uploaded files
 * are read with form fields, initialises the framework session, then builds the LocalContext. The
 * factory receives the wrapped request, which lets ActionContextFactory detect the multipart
 * wrapper and attach files.
 */
package com.ixrevo.context;

import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.framework.config.LocaleConfig;
import com.ixrevo.framework.session.IxreVoSessionUtil;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContextUtil {
	private static final Logger log = LoggerFactory.getLogger(ContextUtil.class);

	/**
	 * Prepares encoding, session and multipart wrapping before the thread's LocalContext is built.
	 * Any failure is logged and rethrown.
	 */
	public static void createContext(HttpServletRequest request, HttpServletResponse response, ServletConfig config) {
		HttpServletRequest current = request;
		try {
			// The encoding must be set before any parameter is read, or it has no effect on how
			// parameters are parsed.
			current.setCharacterEncoding(LocaleConfig.getEncoding());

			// session需要存在，在此创建
			HttpSession httpSession = current.getSession();

			// session过期时间
			httpSession.setMaxInactiveInterval(AppConfig.getSessionTimeout());

			// 识别multiPart数据，并使之和普通表单一起处理
			String content_type = current.getContentType();
			// A substring match also catches content types that carry a boundary, e.g.
			// "multipart/form-data; boundary=xyz".
			if ((content_type != null) && (content_type.indexOf("multipart/form-data") != -1)) {
				MultiPartRequest multi = new MultiPartRequest();
				current = new MultiPartRequestWrapper(multi, current);
			}

			IxreVoSessionUtil.initSession(current);

			// 创建ThreadLocal对象
			LocalContextFactory.createLocalContext(current, response, config);

		} catch (Exception e) {
			log.error("create LocalContext error", e);
			throw new IllegalStateException("create LocalContext error", e);
		}
	}

}

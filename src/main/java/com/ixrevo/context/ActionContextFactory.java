/*
 * Builds the ActionContext for a request: it copies the request parameters, the HTTP session
 * attributes and the servlet context attributes into maps, decrypts the parameters named under
 * "encrypted", and attaches uploaded files when the request is a multipart wrapper. The session
 * map is a snapshot taken now, so writes during the action go to the context's own overlay until
 * ActionContextHelper.update copies them back. The maps must be set before decrypt runs, because
 * decryption reads and rewrites values through them.
 */
package com.ixrevo.context;

import com.ixrevo.util.Checker;
import com.ixrevo.util.RSAUtils;

import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ActionContext 环境对象工厂
 */
public class ActionContextFactory {
	private static final Logger log = LoggerFactory.getLogger(ActionContextFactory.class);

	public static ActionContext createActionContext(HttpServletRequest request, ServletContext servletContext) {

		ActionContextImpl ac = new ActionContextImpl();

		Map requestMap = getRequestParameterMap(request);
		ac.setRequestParameterMap(requestMap);

		Map sessionMap = getSessionMap(request);
		ac.setSessionMap(sessionMap);

		Map servletContextMap = getServletContextAttributeMap(servletContext);
		ac.setServletContextMap(servletContextMap);

		// 解密加密的请求参数
		decrypt(ac);

		// 为流文件对象赋值
		if (request instanceof MultiPartRequestWrapper) {
			// Each file input name is stored with every file uploaded under it; getFile later
			// returns the first of them.
			MultiPartRequestWrapper multiWrapper = (MultiPartRequestWrapper) request;
			Enumeration<String> fileParameterNames = multiWrapper.getFileParameterNames();
			// A null enumeration is treated as no uploaded files.
			while (fileParameterNames != null && fileParameterNames.hasMoreElements()) {
				String inputName = fileParameterNames.nextElement();
				ac.setFiles(inputName, multiWrapper.getFiles(inputName));
			}
		}

		return ac;
	}

	/**
	 * 如果参数加密，则解密，否则不处理
	 */
	private static void decrypt(ActionContextImpl ac) {
		// 被加密的参数名列表
		String[] encryptedNames = ac.getRequestParameters("encrypted");
		// Each name listed under "encrypted" has its non-empty values decrypted with
		// RSAUtils.decryptStringByJs and then URL-decoded as UTF-8, for example encrypted=pwd with
		// pwd=[cipher] leaves pwd=[plain text].
		try {
			if (Checker.isEmpty(encryptedNames)) {
				return;
			}

			for (int i = 0; i < encryptedNames.length; i++) {
				String[] values = ac.getRequestParameters(encryptedNames[i]);
				if (Checker.isEmpty(values)) {
					continue;
				}

				for (int j = 0; j < values.length; j++) {
					if (Checker.isEmpty(values[j])) {
						continue;
					}

					String value = RSAUtils.decryptStringByJs(values[j]);
					if (value != null) {
						value = URLDecoder.decode(value, "UTF-8");
					}
					// The indexed setter overwrites slot j of the existing value array, so the
					// number of values stays the same; a null decryption result is stored as null.
					ac.setRequestParameter(j, encryptedNames[i], value);
				}
			}
		} catch (Exception e) {
			// Any failure stops the loop and is only logged: values decrypted before it stay
			// replaced and the rest keep their encrypted text.
			log.error("decrypt error:", e);
		}

	}

	private static Map getRequestParameterMap(HttpServletRequest request) {
		return request.getParameterMap();
	}

	/**
	 * getSession() creates the HTTP session when none exists; every attribute is copied into a new
	 * HashMap, so the context reads a snapshot.
	 */
	private static Map getSessionMap(HttpServletRequest request) {
		HttpSession session = request.getSession();
		HashMap map = new HashMap();
		String key;
		Enumeration<String> enumeration = session.getAttributeNames();
		while (enumeration.hasMoreElements()) {
			key = enumeration.nextElement();
			map.put(key, session.getAttribute(key));
		}
		return map;
	}

	/**
	 * Copies every request attribute by name into a new map.
	 */
	private static Map getRequestAttributeMap(HttpServletRequest request) {
		Map map = new HashMap();

		String key;
		Enumeration<String> enumeration = request.getAttributeNames();
		while (enumeration.hasMoreElements()) {
			key = enumeration.nextElement();
			map.put(key, request.getAttribute(key));
		}

		return map;
	}

	/**
	 * Copies every servlet context attribute into a new map; keys come through toString because
	 * the raw Enumeration is untyped.
	 */
	private static Map getServletContextAttributeMap(ServletContext servletContext) {
		Map map = new HashMap();

		String key;
		Enumeration enumeration = servletContext.getAttributeNames();
		while (enumeration.hasMoreElements()) {
			key = enumeration.nextElement().toString();
			map.put(key, servletContext.getAttribute(key));
		}

		return map;
	}
}

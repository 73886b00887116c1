package com.ixrevo.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SessionUtil {

	/**
	 * 取出session属性.
	 *
	 * @param request
	 * @param name 属性名称
	 * @param defaultValue 默认值
	 *
	 * @return String
	 */
	public final static String getSession(HttpServletRequest request, String name,
		String defaultValue) {
		// getSession(true) creates a session when none exists, so even a read leaves one behind.
		HttpSession session = request.getSession(true);
		// The cast throws ClassCastException if the stored attribute is not a String.
		String result = (String) session.getAttribute(name);

		return (result == null) ? defaultValue : result;
	}

	/**
	 * 设置session属性.
	 *
	 * @param request
	 * @param name 属性
	 * @param value 值
	 */
	public final static boolean setSession(HttpServletRequest request, String name, String value) {

		HttpSession session = request.getSession(true);

		// Null names and values are refused, and false is returned, rather than passed on to the
		// session.
		if ((name != null) && (value != null)) {
			session.setAttribute(name, value);

			return true;
		}

		return false;
	}

	/**
	 * 返回session id.
	 *
	 * @param request
	 *
	 * @return String
	 */
	public final static String getSessionId(HttpServletRequest request) {
		HttpSession session = request.getSession(true);

		return session.getId();
	}

	/**
	 * 设置session过期时间(当前不做任何处理).
	 *
	 * @param request
	 * @param timeSecond 过期时间(单位:秒)
	 */
	public final static void setSessionTime(HttpServletRequest request, int timeSecond) {
	}

	/**
	 * 删除session.
	 *
	 * @param request
	 * @param name 属性名称
	 */
	public final static void removeSession(HttpServletRequest request, String name) {
		HttpSession session = request.getSession(true);
		session.removeAttribute(name);
	}

	/**
	 * 使session失效.
	 *
	 * @param request
	 */
	public final static void invalidate(HttpServletRequest request) {
		// A session is created first if needed, so this call never sees a missing session.
		HttpSession session = request.getSession(true);
		session.invalidate();
	}
}

/*
 * Caps concurrent sessions at AppConfig.getSessionLimit() and keeps the admitted ids in a list
 * guarded by the class lock. A limit of zero or less turns both admission and tracking off.
 */
package com.ixrevo.user.login;

import com.ixrevo.framework.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class SessionList {
	private static List<String> sessions = new ArrayList<String>();

	/**
	 * Returns true, refusing the session, only when the list is full and lacks this id: with a
	 * limit of 2 and two other ids already held, a third id is refused. Otherwise it admits the id
	 * if there is room.
	 */
	public static synchronized boolean limit(String sessionId) {
		int sessionLimit = AppConfig.getSessionLimit();
		if (sessionLimit > 0) {
			if (sessions.size() >= sessionLimit && !sessions.contains(sessionId))
				return true;
			created(sessionId);
		}
		return false;
	}

	public static synchronized void created(String sessionId) {
		int sessionLimit = AppConfig.getSessionLimit();
		if (sessionLimit > 0) {
			if (sessions.size() < sessionLimit && !sessions.contains(sessionId)) {
				sessions.add(sessionId);
			}
		}
	}

	public static synchronized void destroy(String sessionId) {
		sessions.remove(sessionId);
	}

	private static void print() {
		for (int i = 0; i < sessions.size(); i++) {
			System.out.println(i + ": " + sessions.get(i));
		}
	}
}

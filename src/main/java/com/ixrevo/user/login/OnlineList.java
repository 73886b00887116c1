/*
 * Tracks who is online through three static synchronized collections. sessions maps every known
 * session id to its logged-in user id, or to null for a guest, and users maps each user id back to
 * its latest session id. addGuest and addUser fill these as sessions start and users log in.
 * drop(String) only marks a session, and drop(request, response) ends it on that session's next
 * request. destroy cleans up when the container ends a session.
 */
package com.ixrevo.user.login;

import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.sso.SSOUtil;
import com.ixrevo.util.DateUtil;
import com.ixrevo.util.MapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class OnlineList {
	private static Map<String, String> sessions = Collections.synchronizedMap(new HashMap<String, String>());
	private static Map<String, String> users = Collections.synchronizedMap(new HashMap<String, String>());
	// Session ids marked to be dropped on their next request.
	private static List<String> loginedSessions = Collections.synchronizedList(new ArrayList<String>());

	public static long getCount() {
		return sessions.size();
	}

	/**
	 * Assumes every user in users also has an entry in sessions; with 5 sessions and 2 logged-in
	 * users this gives 3 guests.
	 */
	public static long getGuestCount() {
		return sessions.size() - users.size();
	}

	public static long getUserCount() {
		return getCount() - getGuestCount();
	}

	/**
	 * Call it only when the userId is not null.
	 */
	public static void addUser(String userId) {
		// Reads the session from the request bound to the current thread, so this works only while
		// a request is being handled.
		HttpSession session = LocalContext.getLocalContext().getHttpServletRequest().getSession();
		String sessionId = session.getId();
		sessions.put(sessionId, userId);
		users.put(userId, sessionId);// If the account user login in multiple browser at the same time, then keep
										// the last session id for it.
	}

	public static void addGuest(HttpSession session) {
		sessions.put(session.getId(), null);
	}

	public static String getSessionId(String userId) {
		return users.get(userId);
	}

	/**
	 * Marking a session twice stores it once, and one later drop(request, response) clears it.
	 */
	public static void drop(String sessionId) {
		if (!loginedSessions.contains(sessionId)) {
			loginedSessions.add(sessionId);
		}
	}

	/**
	 * Returns true only when the current session was marked by drop(String). It then logs out of
	 * SSO, invalidates the session and forgets it; otherwise it changes nothing.
	 */
	public static boolean drop(HttpServletRequest req, HttpServletResponse resp) {
		HttpSession session = req.getSession();
		String sessionId = session.getId();
		if (loginedSessions.contains(sessionId)) {
			loginedSessions.remove(sessionId);
			SSOUtil.logout(req, resp);
			session.invalidate();
			sessions.remove(sessionId);
			return true;
		}
		return false;
	}

	public static void destroy(HttpSession session) {
		String sessionId = session.getId();
		String userId = sessions.get(sessionId);
		sessions.remove(sessionId);
		// Removes the user entry only if it still points at this session, so when an older session
		// of a user who has since logged in elsewhere ends, the newer mapping survives.
		if (userId != null && sessionId.equals(users.get(userId))) {
			users.remove(userId);
		}
	}

	/**
	 * Returns the live synchronized map, so callers see later changes and any edits they make
	 * reach the shared state.
	 */
	public static Map<String, String> getUsers() {
		return users;
	}

	private static void print() {
		System.out.println("*******************: " + DateUtil.getCurrentTime());
		System.out.print("User  ");
		MapUtil.print(users);
		System.out.print("Guest ");
		MapUtil.print(sessions);
		for (int i = 0; i < loginedSessions.size(); i++) {
			System.out.println("drop" + i + ": " + loginedSessions.get(i));
		}
	}
}

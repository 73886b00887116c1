/*
 * Servlet session listener that registers each new session as a guest in OnlineList and in
 * SessionList, and removes the session from both when it is destroyed.
 */
package com.ixrevo.user.login;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class OnlineUserListener implements HttpSessionListener {

	public OnlineUserListener() {
		super();
	}

	public void sessionCreated(HttpSessionEvent se) {
		OnlineList.addGuest(se.getSession());
		SessionList.created(se.getSession().getId());
	}

	public void sessionDestroyed(HttpSessionEvent se) {
		OnlineList.destroy(se.getSession());
		SessionList.destroy(se.getSession().getId());
	}
}

/*
 * Read-only holder of an online user's id, IP address and session id.
 */
package com.ixrevo.user.login;

public class OnlineUser {
	private String userId, ip, sessionId;
	private int sessionTimeout;

	public String getUserId() {
		return userId;
	}

	public String getIp() {
		return ip;
	}

	public String getSessionId() {
		return sessionId;
	}
}

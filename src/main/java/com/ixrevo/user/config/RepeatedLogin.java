/*
 * Integer codes for the repeated-login policy that OnlineUtil checks.
 */
package com.ixrevo.user.config;

public class RepeatedLogin {
	public static final int ALLOWED = 1;
	public static final int UNALLOWED = 3;
	public static final int THE_SAME_SESSION_ALLOWED = 2;
}

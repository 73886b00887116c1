/*
 * Integer codes for user levels, one to five, from plain user to project manager.
 */
package com.ixrevo.user.config;

public class UserLevel {
	public static final int USER = 1;
	public static final int ADMINISTRATOR_USER = 2;
	public static final int SUPER_USER = 3;
	public static final int DEVELOPER = 4;
	public static final int PROJECT_MANAGER = 5;
}

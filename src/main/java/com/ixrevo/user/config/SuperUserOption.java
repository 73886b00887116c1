/*
 * Integer codes for a super-user option: enabled, limited or disabled.
 */
package com.ixrevo.user.config;

public class SuperUserOption {
	public static final int ENABLED = 1;
	public static final int DISABLED = 3;
	public static final int LIMITED = 2;
}

/*
 * Public trigger for SSOUtil.load, whose own access is protected.
 */
package com.ixrevo.framework.sso;

public class SSOConfig {
	public static void load() {
		SSOUtil.load();
	}
}

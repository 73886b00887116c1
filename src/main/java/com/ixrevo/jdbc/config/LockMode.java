/*
 * Integer lock-mode codes in ascending values: NONE, READ, UPGRADE, UPGRADE_NOWAIT, WRITE and
 * FORCE.
 */
package com.ixrevo.jdbc.config;

import java.io.Serializable;

public final class LockMode implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int NONE = 0;
	public static final int READ = 5;
	public static final int UPGRADE  = 11;
	public static final int UPGRADE_NOWAIT = 12;
	public static final int WRITE = 13;
	
	public static final int FORCE = 21;
}

/*
 * Holds integer codes for database cache modes: none or read.
 */
package com.ixrevo.jdbc.config;

public class DatabaseCacheMode {
	public static int NONE = 0;
	public static int READ = 1;
}

/*
 * Integer codes stored in the TYPE column of the access log.
 */
package com.ixrevo.framework.log;

public class LogType {

	/** 视图 */
	public static final int VIEW = 1;
	
	/** 动作 */
	public static final int ACTION = 2;
}

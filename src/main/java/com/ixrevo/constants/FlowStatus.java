/*
 * Integer status codes for a flow instance: to do, passed, not passed, cancelled.
 */
package com.ixrevo.constants;

/**
 * 流程实例状态
 */
public class FlowStatus {
	public static final int TODO = 0;
	public static final int PASS = 1;
	public static final int UNPASS = 2;
	public static final int CANCEL = 4;
}

/*
 * Codes for how a list header is handled: none, automatic or custom.
 */
package com.ixrevo.constants;

/**
 * 表头处理模式
 */
public class ListHeadMode {

	private ListHeadMode() {
	}

	public final static int NONE = 0;
	public final static int AUTO = 1;
	public final static int CUSTOM = 2;

}

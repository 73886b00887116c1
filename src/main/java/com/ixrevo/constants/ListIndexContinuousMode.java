/*
 * Codes choosing whether a list index runs continuously, is broken, or follows the domain
 * configuration.
 */
package com.ixrevo.constants;

/**
 * 列表索引连续模式
 */
public class ListIndexContinuousMode {

	private ListIndexContinuousMode() {
	}

	/**
	 * 领域配置模式
	 */
	public final static int DOMAIN = 1;

	/**
	 * 连续
	 */
	public final static int YES = 2;

	/**
	 * 间断
	 */
	public final static int NO = 3;

}

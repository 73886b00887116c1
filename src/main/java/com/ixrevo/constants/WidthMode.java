/*
 * Units in which a width is given: percent, pixels or em.
 */
package com.ixrevo.constants;

/**
 * 宽度模式
 */
public final class WidthMode {

	private WidthMode() {
	}

	public static final int PERCENT = 0;
	public static final int PX = 1;
	public static final int EM = 2;
}

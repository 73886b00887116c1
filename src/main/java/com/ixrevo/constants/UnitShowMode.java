/*
 * One-letter string codes for a unit's display mode: scan, edit and add.
 */
package com.ixrevo.constants;

/**
 * 构件展示模式
 */
public class UnitShowMode {

	private UnitShowMode() {
	}

	public static final String SCAN = "s";

	public static final String EDIT = "e";

	public static final String ADD = "a";

}

/*
 * Row selection modes for a list: none, single radio or multiple checkbox.
 */
package com.ixrevo.constants;

/**
 * 列表选择模式
 */
public class ListSelectMode {

	private ListSelectMode() {
	}

	public final static int NONE = 0;
	public final static int RADIO = 1;
	public final static int CHECKBOX = 2;
}

/*
 * Integer codes for how a unit element is displayed: as text, text with value, editable control,
 * read-only, disabled control, hidden, an empty placeholder or removed.
 */
package com.ixrevo.constants;

/**
 * 构件元素展示模式
 */
public final class ElementShowMode {

	private ElementShowMode() {
	}

	public static final int TEXT = 1;
	public static final int TEXT_VALUE = 2;
	public static final int CONTROL = 3;
	public static final int READONLY = 4;
	public static final int CONTROL_DISABLED = 5;
	public static final int HIDDEN = 7;
	/**
	 * 显示为空，但布局上会占用空间，在列表标签中表现为空单元格
	 */
	public static final int NULL = 8;
	/**
	 * 移除，根本不在HTML中生成元素，类似display=none
	 */
	public static final int REMOVE = 9;

}

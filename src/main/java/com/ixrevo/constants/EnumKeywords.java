/*
 * Parameter names read by the enum tag: name, value and custom.
 */
package com.ixrevo.constants;

/**
 * 枚举标签参数
 */
public class EnumKeywords {

	private EnumKeywords() {
	}

	public static final String NAME = "name";
	public static final String VALUE = "value";
	public static final String CUSTOM = "custom";

}

/*
 * String flag values; AppConfig reads a flag column as true only when it equals "1" and writes "0"
 * as the default.
 */
package com.ixrevo.framework.config;

//库表中定义Boolean类型数据时，使用本类定义的值
public class BooleanString {
	public static final String TRUE = "1";//不可以修改值的含义

	public static final String FALSE = "0";//不可以修改值的含义
}

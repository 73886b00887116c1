package com.ixrevo.constants;

/**
 * 列表填充模式
 */
public class ListFillMode {

	/**
	 * 不填充，列表当前有多少行，输出多少行
	 */
	public final static int NONE = 0;
	/**
	 * 填充
	 */
	public final static int DEFAULT = 1;
	/**
	 * 填充为空字符串
	 */
	public final static int BLANK = 2;

}

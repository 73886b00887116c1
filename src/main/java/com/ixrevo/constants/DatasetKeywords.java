/*
 * String keys used for dataset entries: the x and y values, row and column keys, a link URL and a
 * tooltip.
 */
package com.ixrevo.constants;

/**
 * 数据集关键字
 */
public class DatasetKeywords {

	private DatasetKeywords() {
	}

	public static final String X = "x";
	public static final String Y = "y";
	public static final String ROW_KEY = "r";
	public static final String COLUMN_KEY = "c";

	public static final String URL = "url";

	public static final String TOOLTIP = "tooltip";

}

/*
 * Key names for category rows; Candlestick.getCategories fills rows with the same name and index
 * keys when it builds its category list.
 */
package com.ixrevo.view.chart.fcf.constants;

public class CategoryProperties {
	public static final String NAME                        =  "name";
	public static final String HOVER                       =  "hover";
	public static final String SHOW_NAME                   =  "show_name";
	public static final String INDEX                       =  "index";
	public static final String SHOW_LINE                   =  "show_line";
}

/*
 * Key names for data rows; value, category and series are stored under the short keys y, c and r,
 * so a row's category name is read from c, as Candlestick.getCategories does.
 */
package com.ixrevo.view.chart.fcf.constants;

public class DataProperties {
	public static final String VALUE                       =  "y";
	public static final String CATEGORY_NAME               =  "c";
	public static final String SERIES_NAME                 =  "r";
	public static final String LINK                        =  "link";
	public static final String COLOR                       =  "color";
	public static final String ALPHA                       =  "alpha";
	public static final String HOVER                       =  "hover";
	public static final String SLICED                      =  "sliced";
	public static final String SHOW_NAME                   =  "show_name";
}

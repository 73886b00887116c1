/*
 * Table name CONFIGTHEME and its four keys; DESCRIPTION and ORDER have the same values as in
 * TConfigSkin.
 */
package com.ixrevo.framework.table;

public class TConfigTheme {

	public static final String TABLENAME = "CONFIGTHEME";
	public static final String THEME_ID = "themeid";
	public static final String THEME_NAME = "themename";
	public static final String DESCRIPTION = "description";
	public static final String ORDER = "o";
}

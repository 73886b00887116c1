/*
 * Holds the string codes "0" to "4" that select each pager kind.
 */
package com.ixrevo.view.unit.navigator;

public class PageNavigatorType {
	public static final String NONE="0";
	public static final String TEXT="1";
	public static final String ICON="2";
	public static final String SELECT="3";
	public static final String LIST="4";
}

/*
 * Codes matching the dm column; a missing dm reads as STATIC.
 */
package com.ixrevo.view.enumeration;

public final class EnumerationDataMode{
	public static final int STATIC = 1;
	public static final int SQL = 2;
	public static final int SQL_PROVIDER = 0;
	public static final int MAPLIST = 3;
}

/*
 * getRound returns a new empty buffer, whatever level and color are passed.
 */
package com.ixrevo.view.util;

public class CSS {
	private final static String RELATIVE_STRING = "%";

	public static StringBuffer getRound(int level, String color ){
		StringBuffer html = new StringBuffer();
		
		return html;
	}
}

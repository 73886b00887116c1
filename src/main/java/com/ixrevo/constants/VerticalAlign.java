/*
 * Integer codes for vertical alignment: automatic, top, middle or bottom.
 */
package com.ixrevo.constants;

/**
 * 垂直对齐方式
 */
public class VerticalAlign {

	private VerticalAlign() {
	}

	public final static int AUTO = 0;
	public final static int TOP = 1;
	public final static int MIDDLE = 2;
	public final static int BOTTOM = 3;

}

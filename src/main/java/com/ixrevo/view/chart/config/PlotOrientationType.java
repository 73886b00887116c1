/*
 * Integer codes for the horizontal and vertical chart plot orientations.
 */
package com.ixrevo.view.chart.config;

/**
 * <p>图表显示方向定义</p>
 * 
 */
public class PlotOrientationType {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
}

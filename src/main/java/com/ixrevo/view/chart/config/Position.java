package com.ixrevo.view.chart.config;

/**
 * <p>
 * 位置和方向定义
 * </p>
 */
public class Position {

	/** 图表, 轴标签位置 1==top **/
	public static final int TOP = 1;
	/** 图表, 轴标签位置 2==left **/
	public static final int LEFT = 2;
	/** 图表, 轴标签位置 3==bottom **/
	public static final int BOTTOM = 3;
	/** 图表, 轴标签位置 4==right **/
	public static final int RIGHT = 4;

	/** X轴标签位置,1 == start **/
	public static final int START = 1;
	/** X轴标签位置,2 == center **/
	public static final int MIDDLE = 2;
	/** X轴标签位置,3 == end **/
	public static final int END = 3;

	/** X轴标签方向：水平 **/
	public static final int STANDARD = 1;
	/** X轴标签方向：45度角 **/
	public static final int UP_45 = 2;
	/** X轴标签方向：90度角 **/
	public static final int UP_90 = 3;
	/** X轴标签方向：-45度角 **/
	public static final int DOWN_45 = 4;
	/** X轴标签方向：-90度角 **/
	public static final int DOWN_90 = 5;
	
	/** Y轴标签方向：自动 **/
	public static final int AUTO=1;
	/** Y轴标签方向：2行 **/
	public static final int TOP_BOTTOM=2;
	/** Y轴标签方向：居中 **/
	public static final int CENTER=3;
}

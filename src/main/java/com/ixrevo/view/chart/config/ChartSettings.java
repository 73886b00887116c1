package com.ixrevo.view.chart.config;

import java.awt.Font;

/**
 * Fixed chart defaults. Position values overlap: START and TOP are both 1, MIDDLE and LEFT both 2,
 * END and BOTTOM both 3. A position setting such as TITLE_POSITION or LEGEND_POSITION is therefore
 * only an int, and these pairs cannot be told apart by value.
 */
public class ChartSettings {

	public static final Font ALERT_FONT = new Font("SansSerif", Font.ITALIC, 30);

	public static final int WIDTH = 500;
	public static final int HEIGHT = 300;

	// 背景图透明度
	public static final float BACKGROUND_IMAGE_ALPHA = 0.75f;

	// 图表パディング
	public static final int PADDING_TOP = 1;
	public static final int PADDING_LEFT = 1;
	public static final int PADDING_BOTTOM = 1;
	public static final int PADDING_RIGHT = 1;

	// 色
	public static final String[] colors = null;

	// 底色透明度
	public static final float PLOT_BACKGROUND_ALPHA = 1f;
	// 标准线透明度
	public static final float PLOT_FOREGROUND_ALPHA = 1f;

	// 标准线パディング
	public static final int PLOT_PADDING_TOP = 4;
	public static final int PLOT_PADDING_LEFT = 8;
	public static final int PLOT_PADDING_BOTTOM = 4;
	public static final int PLOT_PADDING_RIGHT = 8;

	// 项目名位置
	//	Position.START = (left aligned)
	//	Position.MIDDLE = (center aligned)
	//	Position.END = (right aligned)
	public static final int DOMAIN_GRIDLINES_POSITION = Position.MIDDLE;

	// 轴サイズ
	public static final int AXIS_OFFSET_TOP = 0;
	public static final int AXIS_OFFSET_LEFT = 0;
	public static final int AXIS_OFFSET_BOTTOM = 0;
	public static final int AXIS_OFFSET_RIGHT = 0;
	public static final double UPPER_MARGIN = 0.1d;
	public static final double LOWER_MARGIN = 0.1d;

	//标识 标记位置
	public static final double RENDERER_ITEM_LABEL_ANCHOR_OFFSET = 2.0d;
	public static final int ITEM_LABELS_POSITION = 1;
	public static final int CATEGORY_LABEL_POSITIONS = 1;
	/**
	 * Each font is kept as a name, a java.awt.Font style flag and a point size, so a Font can be
	 * built from the three parts.
	 */
	public static final String AXIS_LABEL_FONT = "SansSerif";
	public static final int AXIS_LABEL_FONT_STYLE = Font.PLAIN;
	public static final int AXIS_LABEL_FONT_SIZE = 12;
	public static final String AXIS_TICK_LABEL_FONT = "SansSerif";
	public static final int AXIS_TICK_LABEL_FONT_STYLE = Font.PLAIN;
	public static final int AXIS_TICK_LABEL_FONT_SIZE = 10;

	// タイトル位置
	//Position.START = (aligned to top left).
	//Position.BOTTOM = (at bottom).
	//Position.LEFT = (Writes at 90° becomes RangeAxis label).
	//Position.RIGHT = (Writes at 90° becomes RangeAxis label).
	//Position.TOP = (at top).
	//Position.MIDDLE = depends on margin and padding of chart.
	//Position.END = (aligned to bottom right).
	public static final int TITLE_POSITION = Position.START;
	public static final String TITLE_FONT = "SansSerif";
	public static final int TITLE_FONT_STYLE = Font.BOLD;
	public static final int TITLE_FONT_SIZE = 16;
	/**
	 * Unlike the title font, the subtitle font is one shared Font object.
	 */
	public static final Font SUB_TITLE__FONT = new Font("SansSerif", Font.ITALIC, 12);

	//位置
	//Position.START = (left aligned)
	//Position.MIDDLE = (center aligned)
	//Position.END = (right aligned)
	public static final int LEGEND_POSITION = Position.END;
	public static final String LEGEND_FONT = "SansSerif";
	public static final int LEGEND_FONT_STYLE = Font.PLAIN;
	public static final int LEGEND_FONT_SIZE = 10;
}

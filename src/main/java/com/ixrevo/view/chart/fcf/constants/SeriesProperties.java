/*
 * Key names for per-series settings, covering colour, value display, area fill and border, line
 * thickness, anchor shape and colours, the secondary axis flag and number prefix and suffix.
 */
package com.ixrevo.view.chart.fcf.constants;

public class SeriesProperties {
	public static final String NAME                        =  "name";
	public static final String COLOR                       =  "color";
	public static final String ALPHA                       =  "alpha";
	public static final String SHOW_VALUE                  =  "show_value";
	public static final String AREA_ALPHA                  =  "area_alpha";
	public static final String AREA_BORDER                 =  "area_border";
	public static final String AREA_BORDER_COLOR           =  "area_border_color";
	public static final String AREA_BORDER_THICKNESS       =  "area_border_thickness";
	public static final String LINE_THICKNESS              =  "line_thickness";
	public static final String ANCHOR                      =  "anchor";
	public static final String ANCHOR_RADIUS               =  "anchor_radius";
	public static final String ANCHOR_SIDES                =  "anchor_sides";
	public static final String ANCHOR_BORDER_COLOR         =  "anchor_border_color";
	public static final String ANCHOR_BORDER_THICKNESS     =  "anchor_border_thickness";
	public static final String ANCHOR_BG_COLOR             =  "anchor_bg_color";
	public static final String ANCHOR_BG_ALPHA             =  "anchor_bg_alpha";
	public static final String ANCHOR_ALPHA                =  "anchor_alpha";
	/**
	 * LineColumn2D.initFusionObject stores "1" under this key on the last series when there are
	 * two or more, which places that series on the secondary axis.
	 */
	public static final String Y2                          =  "y2";
	public static final String NUMBER_PREFIX               =  "number_prefix";
	public static final String NUMBER_SUFFIX               =  "number_suffix";
}

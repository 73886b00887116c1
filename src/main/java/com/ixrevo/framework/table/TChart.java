/*
 * Constants: the table name CHART plus short string keys for chart settings, grouped as identity
 * and size, data source, background and border, title, legend, tooltips and links, plot, axes,
 * gridlines, pie options, and a closing lock and audit set. Every value in the class differs from
 * the others, so a new key must use an unused string. Many groups are built as a shared prefix
 * plus a suffix, as traced below.
 */
package com.ixrevo.framework.table;

public class TChart {
	public static final String TABLENAME = "CHART";
	/**
	 * GROUP_ID has the value gid, the same as in TDPConfig, TEnumConfig, TGroup and TJob.
	 */
	public static final String GROUP_ID = "gid";
	public static final String CHART_ID = "cid";
	public static final String TYPE = "t";
	public static final String WIDTH = "w";
	public static final String HEIGHT = "h";
	public static final String NAME = "n";
	public static final String QUERY_UNIT_ID = "qu";
	/**
	 * TABLE_NAME is the key x and has no link to the value of TABLENAME above; the two constants
	 * differ only by an underscore.
	 */
	public static final String TABLE_NAME = "x";

	public static final String CATEGORY_LABEL = "cl";

	public static final String VALUE_LABEL = "vl";
	/**
	 * DATA_MODE, DATASOURCE and DATA_EXPRESSION use the values dm, d and de, as TEnumConfig does.
	 */
	public static final String DATA_MODE = "dm";
	public static final String DATASOURCE = "d";
	public static final String DATA_EXPRESSION = "de";

	public static final String FACTORY = "f";

	public static final String SETTER = "s";

	// 平滑显示 boolean
	public static final String ANTIALIAS = "aa";

	/**
	 * Background keys start with b: bc and bi, with bia and bial built on bi for the image's
	 * alignment and alpha.
	 */
	public static final String BACKGROUND_COLOR = "bc";
	public static final String BACKGROUND_IMAGE = "bi";
	public static final String BACKGROUND_IMAGE_ALIGNMENT = "bia";
	public static final String BACKGROUND_IMAGE_ALPHA = "bial";
	// Border外框 boolean
	public static final String BORDER_VISIBLE = "bov";
	/**
	 * Border colour and stroke append c and s to bo; the plot outline (poc, pos) and item outline
	 * (ioc, ios) keys use the same suffixes.
	 */
	public static final String BORDER_COLOR = "boc";
	public static final String BORDER_STROKE = "bos";
	/**
	 * Chart padding is p plus the side letter t, l, b or r; plot padding below adds a second p, so
	 * ppt pairs with pt.
	 */
	public static final String PADDING_TOP = "pt";
	public static final String PADDING_LEFT = "pl";
	public static final String PADDING_BOTTOM = "pb";
	public static final String PADDING_RIGHT = "pr";

	// 标题设置
	// 标题排列设定 string
	public static final String TITLE_POSITION = "tp";
	/**
	 * Title keys start with t, and the background colour reuses the bc suffix of BACKGROUND_COLOR
	 * to give tbc.
	 */
	public static final String TITLE_BACKGROUND_COLOR = "tbc";
	// 字体 string
	public static final String TITLE_FONT = "tf";
	/**
	 * Font style and size append s and si to the font key, so tf gives tfs and tfsi; the legend
	 * and both axes follow the same rule.
	 */
	public static final String TITLE_FONT_STYLE = "tfs";
	public static final String TITLE_FONT_SIZE = "tfsi";
	public static final String TITLE_COLOR = "tc";

	// 边框
	public static final String TITLE_BORDER = "tbo";
	/**
	 * Border sides append t, l, b or r to tbo, giving tbot, tbol, tbob and tbor.
	 */
	public static final String TITLE_BORDER_COLOR = "tboc";
	public static final String TITLE_BORDER_TOP = "tbot";
	public static final String TITLE_BORDER_LEFT = "tbol";
	public static final String TITLE_BORDER_BOTTOM = "tbob";
	public static final String TITLE_BORDER_RIGHT = "tbor";

	// 副标题设定
	public static final String SUBTITLES = "ts";

	// 图片说明设定
	// 图例显示
	public static final String LEGEND = "le";
	// 图例排列
	public static final String LEGEND_POSITION = "lep";
	/**
	 * Legend keys copy the title keys with le in place of the leading t: tbc becomes lebc, tf
	 * becomes lef, tc becomes lec and tboc becomes leboc.
	 */
	public static final String LEGEND_BACKGROUND_COLOR = "lebc";

	public static final String LEGEND_FONT = "lef";
	public static final String LEGEND_FONT_STYLE = "lefs";
	public static final String LEGEND_FONT_SIZE = "lefsi";
	public static final String LEGEND_COLOR = "lec";

	// 边框
	public static final String LEGEND_BORDER = "lebo";
	public static final String LEGEND_BORDER_COLOR = "leboc";
	public static final String LEGEND_BORDER_TOP = "lebot";
	public static final String LEGEND_BORDER_LEFT = "lebol";
	public static final String LEGEND_BORDER_BOTTOM = "lebob";
	public static final String LEGEND_BORDER_RIGHT = "lebor";

	// 图例颜色
	public static final String COLORS = "cs";

	/** 设置显示提示 */
	public static final String TOOLTIPS = "tt";

	// 提示的格式
	// 默认为blank,不显示提示框
	// name：仅显示系列条目名称
	// name+value:显示系列条目名称数值
	public static final String TOOLTIP_FORMAT = "ttf";

	// 连结
	public static final String URLS = "urls";
	public static final String URL = "url";

	// 绘图设定

	// 绘图透明度
	public static final String PLOT_FOREGROUND_ALPHA = "pfa";
	// 背景颜色
	public static final String PLOT_BACKGROUND_COLOR = "pbc";
	// 背景透明度
	public static final String PLOT_BACKGROUND_ALPHA = "pba";

	// 留白内边周边
	public static final String PLOT_PADDING_TOP = "ppt";
	public static final String PLOT_PADDING_LEFT = "ppl";
	public static final String PLOT_PADDING_BOTTOM = "ppb";
	public static final String PLOT_PADDING_RIGHT = "ppr";

	// 大纲
	// 颜色
	public static final String PLOT_OUTLINE_COLOR = "poc";
	// 大纲线条宽度
	public static final String PLOT_OUTLINE_STROKE = "pos";

	// 条目
	// 标签格式
	public static final String ITEM_LABEL_FORMAT = "ilf";

	// 轮廓线颜色
	public static final String ITEM_OUTLINE_COLOR = "ioc";
	// 轮廓线宽度
	public static final String ITEM_OUTLINE_STROKE = "ios";

	// 图标方向
	public static final String ORIENTATION = "ori";

	// 数据点偏移量
	// 数据点上部偏移量
	public static final String AXIS_OFFSET_TOP = "ata";
	// 数据点左边偏移量
	public static final String AXIS_OFFSET_LEFT = "al";
	// 数据点下部偏移量
	public static final String AXIS_OFFSET_BOTTOM = "ab";
	// 数据点右边偏移量
	public static final String AXIS_OFFSET_RIGHT = "ar";

	// 水平（长度）标尺
	// boolean
	public static final String DOMAIN_GRIDLINES_VISIBLE = "dv";

	/**
	 * Domain gridlines are d plus v, c, s or p; range gridlines below are r plus v, c or s, with
	 * no position key.
	 */
	public static final String DOMAIN_GRIDLINES_COLOR = "dc";
	public static final String DOMAIN_GRIDLINES_STROKE = "ds";

	public static final String DOMAIN_GRIDLINES_POSITION = "dp";

	// 垂直（高度）标尺
	// boolean
	public static final String RANGE_GRIDLINES_VISIBLE = "rv";

	public static final String RANGE_GRIDLINES_COLOR = "rc";
	public static final String RANGE_GRIDLINES_STROKE = "rs";

	// 数据点显示方式
	// 数据项的标签是否可见
	public static final String ITEM_LABELS_VISIBLE = "iv";

	// 数据项的标签位置
	public static final String ITEM_LABELS_POSITION = "ip";

	// 数据项的标签锚点
	public static final String ITEM_LABEL_ANCHOR_OFFSET = "io";

	// 类别轴属性
	// 可见
	public static final String CATEGORY_AXIS_VISIBLE = "cv";

	public static final String CATEGORY_AXIS_CATEGORY_LABEL_POSITIONS = "cp";

	// 标签字体
	public static final String CATEGORY_AXIS_LABEL_FONT = "cf";
	/**
	 * Category axis label keys are cf, cfs, cfsi and cc; tick label keys put l after the c, giving
	 * clf, clfs, clfsi and clc.
	 */
	public static final String CATEGORY_AXIS_LABEL_FONT_STYLE = "cfs";
	public static final String CATEGORY_AXIS_LABEL_FONT_SIZE = "cfsi";
	// 标签颜色
	public static final String CATEGORY_AXIS_LABEL_COLOR = "cc";

	// 刻度标签字体
	public static final String CATEGORY_AXIS_TICK_LABEL_FONT = "clf";
	public static final String CATEGORY_AXIS_TICK_LABEL_FONT_STYLE = "clfs";
	public static final String CATEGORY_AXIS_TICK_LABEL_FONT_SIZE = "clfsi";
	// 刻度标签颜色
	public static final String CATEGORY_AXIS_TICK_LABEL_COLOR = "clc";

	// 数字轴属性
	// 可见
	public static final String NUMBER_AXIS_VISIBLE = "nv";

	// 可作为高度的倍率
	public static final String NUMBER_AXIS_UPPER_MARGIN = "num";
	public static final String NUMBER_AXIS_LOWER_MARGIN = "nlm";

	/**
	 * Number axis label keys are nl plus f, fs, fsi or c; tick label keys put t between n and l,
	 * giving ntlf, ntlfs, ntlfsi and ntlc.
	 */
	public static final String NUMBER_AXIS_LABEL_FONT = "nlf";
	public static final String NUMBER_AXIS_LABEL_FONT_STYLE = "nlfs";
	public static final String NUMBER_AXIS_LABEL_FONT_SIZE = "nlfsi";
	// 标签颜色
	public static final String NUMBER_AXIS_LABEL_COLOR = "nlc";

	public static final String NUMBER_AXIS_TICK_LABEL_FONT = "ntlf";
	public static final String NUMBER_AXIS_TICK_LABEL_FONT_STYLE = "ntlfs";
	public static final String NUMBER_AXIS_TICK_LABEL_FONT_SIZE = "ntlfsi";
	// 刻度标签颜色
	public static final String NUMBER_AXIS_TICK_LABEL_COLOR = "ntlc";

	// 饼图属性
	public static final String PIE_CIRCULAR = "pc";
	/**
	 * Pie keys also start with p, like the padding and plot keys, so check any new p key against
	 * all three groups.
	 */
	public static final String PIE_START_ANGLE = "psa";
	public static final String PIE_LABEL_LINKS_VISIBLE = "plv";

	public static final String PIE_ITEM_OUTLINES_VISIBLE = "pilv";

	public static final String PIE_EXPLODE_PERCENTS = "pep";

	/**
	 * ORDER and the lock and audit keys after it (l, ler, lr, lc, lct, lm, lmt) match TDPConfig,
	 * TEnumConfig and TJob value for value.
	 */
	public static final String ORDER = "o";

	public static final String LOCK = "l";

	public static final String LOCKER = "ler";

	public static final String MEMO = "lr";

	public static final String CREATOR = "lc";

	public static final String CREATE_TIME = "lct";

	public static final String MENDER = "lm";

	public static final String MODIFY_TIME = "lmt";
	/**
	 * y is the last one-letter key; the others are d, f, h, l, n, o, s, t, w and x.
	 */
	public static final String Y = "y";
}

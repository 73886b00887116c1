/*
 * Static helpers that write FusionChart XML: escaping text and link values, appending attributes
 * only when they have a value, writing dataset and trend-line attributes, picking palette colors
 * and collecting series names. The same row keys link them to CategoryFCF: "r" names a series, "c"
 * a category and "y" a value. setXNameLimits marks or removes labels in the list the chart will
 * print, and setYLimits and setY2Limits share setLimits, which pads the bounds of the rows whose
 * series belongs to the chosen axis.
 */
package com.ixrevo.view.chart.fcf;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.chart.fcf.impl.Candlestick;

import java.math.BigDecimal;

/**
 * FusionChart辅助工具类
 */
public class FCFUtil {

	/** 色 **/
	private static final String[] COLORS = { "AFD8F8", "F6BD0F", "8BBA00",
			"FF8E46", "008E8E", "D64646", "8E468E", "588526", "B3AA00",
			"008ED6", "9D080D", "A186BE", "FD0B0B", "0B740B", "0B9CFD",
			"FD6BCC", "9C6B0B", "6B9C6B", "8080B5", "FD9C3B", "CCCC0B",
			"9C0BFD", "9C9C9C", "9CFDCC", "CCCCFD", "6B9C0B", "2248A7",
			"0B9CCC" };

	/**
	 * 替换XML中的特殊字符
	 */
	public static String resolve(String text) {
		// Empty or null text is returned unchanged; otherwise currency symbols become percent
		// codes before the XML characters are escaped.
		if (!Checker.isEmpty(text)) {
			// 符号"€"
			text = text.replaceAll("€", "%80");
			// 符号"￡"
			text = text.replaceAll("￡", "%A3");
			// 符号"￥"
			text = text.replaceAll("￥", "%A5");
			// 符号"￠"
			text = text.replaceAll("￠", "%A2");
			// Runs after the currency step, so the percent signs just added are encoded too: "€"
			// ends as "%2580".
			text = text.replaceAll("%", "%25");
			// "&" is escaped before the other entities are added, so their own "&" is not escaped
			// a second time.
			text = text.replaceAll("&", "&amp;");
			text = text.replaceAll(">", "&gt;");
			// "<" is removed rather than turned into an entity.
			text = text.replaceAll("<", "");
			text = text.replaceAll("\'", "&apos;");
			text = text.replaceAll("\"", "&quot;");
		}

		return text;
	}
	
	/**
	 * 对URL进行编码
	 */
	public static String encodeURL(String value) {
		// Only these six characters are encoded; an empty or null value is returned unchanged.
		if (!Checker.isEmpty(value)) {
			value = StringUtil.replace(value, " ", "%20");
			value = StringUtil.replace(value, "#", "%23");
			value = StringUtil.replace(value, "+", "%2B");
			value = StringUtil.replace(value, "?", "%3F");
			value = StringUtil.replace(value, "&", "%26");
			value = StringUtil.replace(value, "=", "%3D");
		}
		
		return value;
	}

	/**
	 * 获取色
	 */
	public static String getColor(String[] colors, int index) {
		// A null array selects the built-in palette of 28 colors.
		if (colors == null) {
			colors = COLORS;
		}
		// 超過数量的话，循环
		if (index >= colors.length) {
			// Indexes past the end wrap around; e.g. index 30 with 28 colors gives index 2.
			index = index % colors.length;
		}
		return colors[index];
	}

	/**
	 * 获取数据中的系列
	 */
	public static MapList getSeries(MapList data) {
		// Collects the distinct "r" values in first-seen order as rows keyed "name"; empty data
		// yields an empty list.
		MapList series = new MapList();
		if (Checker.isEmpty(data)) {
			return series;
		}
		for (int i = 0; i < data.size(); i++) {
			String key = data.getRow(i).get("r");
			if (series.findRow("name", key) == null) {
				// 设置系列名称
				series.put(series.size(), "name", key);
			}
		}
		return series;
	}
		
	/**
	 * 追加属性
	 */
	public static void set(StringBuffer xml, String att, String attValue) {
		// Empty or null values add nothing, so unset options leave the XML unchanged.
		if (!Checker.isEmpty(attValue)) {
			xml.append(" ").append(att).append("=\"").append(attValue).append("\"");
		}
	}

	/**
	 * 追加属性
	 */
	public static void set(StringBuffer xml, String att, String attValue, String defaultValue) {
		// The default is used only when the value is empty; if both are empty no attribute is
		// written.
		if (Checker.isEmpty(attValue)) {
			attValue = defaultValue;
		}
		
		set(xml, att, attValue);
	}

	/**
	 * 追加dataset属性
	 */
	public static void setDataset(StringBuffer xml, Row series) {
		set(xml, "showValues", series.get("show_value"));
		set(xml, "areaAlpha", series.get("area_alpha"));
		set(xml, "showAreaBorder", series.get("area_border"));
		set(xml, "areaBorderThickness", series.get("area_border_thickness"));
		set(xml, "areaBorderColor", series.get("area_border_color"));
		set(xml, "lineThickness", series.get("line_thickness"));
		set(xml, "showAnchors", series.get("anchor"));
		set(xml, "anchorSides", series.get("anchor_sides"));
		set(xml, "anchorRadius", series.get("anchor_radius"));
		set(xml, "anchorBorderColor", series.get("anchor_border_color"));
		set(xml, "anchorBorderThickness", series.get("anchor_border_thickness"));
		set(xml, "anchorBgColor", series.get("anchor_bg_color"));
		set(xml, "anchorBgAlpha", series.get("anchor_bg_alpha"));
		set(xml, "anchorAlpha", series.get("anchor_alpha"));
		// 双Y轴
		if ("1".equals(series.get("y2"))) {
			// A series flagged "1" under "y2" is drawn on the secondary axis; setLimits reads the
			// same flag through isY2.
			xml.append(" parentYAxis=\"S\"");
		}
		set(xml, "numberPrefix", series.get("number_prefix"));
		set(xml, "numberSuffix", series.get("number_suffix"));
	}

	/**
	 * 设置趋势线
	 */
	public static void setTrendLines(StringBuffer xml , MapList lines) {
		// An empty list writes no trendlines element at all.
		if (Checker.isEmpty(lines)) {
			return ;
		}

		xml.append("<trendlines>");
		for (int i = 0; i < lines.size(); i++) {
			Row row = lines.getRow(i);
			xml.append("<line");
			set(xml, "displayValue", row.get("name"));
			set(xml, "startValue", row.get("start"));
			set(xml, "endValue", row.get("end"));
			set(xml, "color", row.get("color"));
			set(xml, "thickness", row.get("width"));
			set(xml, "isTrendZone", row.get("zone"));
			set(xml, "showOnTop", row.get("top"));
			set(xml, "alpha", row.get("alpha"));
			xml.append(" />");
		}
		xml.append("</trendlines>");
	}

	/**
	 * 设置X轴说明文字的隐藏策略
	 */
	public static void setXNameLimits(FusionChartComponent chart, 
			FusionObject fo, int xNameLimits) {
		// Single-series charts mark their data rows directly, while multi-series and Candlestick
		// charts mark the category rows.
		boolean isCandlestick = chart instanceof Candlestick;
		MapList list;
		if (isCandlestick) {
			// 蜡烛图的X轴使用categories数据
			list = fo.getCategories();
		} else {
			list = fo.isMultiSeries() ? fo.getCategories() : fo.getData();
		} 

		if (xNameLimits == 0) {
			// 全部不显示
			for (int i = 0; i < list.size(); i++) {
				list.put(i, "show_name", "0");
			}
		} else if (xNameLimits > 0) {
			// 分成几份显示
			int gap = divide(list.size(), xNameLimits);
			// The gap is size divided by the limit, rounded half up; e.g. 10 labels with a limit
			// of 3 give gap 3, leaving indexes 0, 3, 6 and 9 shown. A gap of 1 or less keeps every
			// label, and a negative limit changes nothing.
			if (gap > 1) {
				for (int i = 0; i < list.size(); i++) {
					if (i % gap != 0) {
						list.put(i, "show_name", "0");
					}
				}
			}
		}

		if (isCandlestick) {
			// 蜡烛图直接移除不显示的项目
			for (int i = 0; i < list.size(); i++) {
				if ("0".equals(list.getRow(i).get("show_name"))) {
					// Candlestick rows marked "0", including any marked before this call, are
					// removed; i is stepped back so the row that moved into slot i is checked too.
					list.removeRow(i);
					i--;
				}
			}
		} 
	}
	
	/**
	 * 计算并设置y轴的最大最小数值
	 */
	public static void setYLimits(FusionObject fo, double maxPercent, double minPercent) {
		setLimits(fo, maxPercent, minPercent, false);
	}

	/**
	 * 计算并设置y2轴的最大最小数值
	 */
	public static void setY2Limits(FusionObject fo, double maxPercent, double minPercent) {
		setLimits(fo, maxPercent, minPercent, true);
	}
	
	/**
	 * 计算并设置y轴的最大最小数值
	 */
	private static void setLimits(FusionObject fo, double maxPercent, double minPercent, boolean isY2) {
		// Only rows whose series is on the requested axis count, and a missing "y" counts as 0.
		MapList data = fo.getData();
		MapList series = fo.getSeries();
		// 首先，需要计算出y轴的最大最小数值
		double max = -Double.MAX_VALUE;
		double min = Double.MAX_VALUE;
		for (int i = 0; i < data.size(); i++) {
			Row row = data.getRow(i);
			String seriesName = row.get("r");
			if (isY2 == isY2(series, seriesName)) {
				double value = row.getDouble("y", 0);
				if (max < value) {
					max = value;
				}
				if (min > value) {
					min = value;
				}
			}
		}

		// 临界情况
		if (maxPercent < 0) {
			 // A negative percentage falls back to 5.
			 maxPercent = 5;
		 }
		if (minPercent < 0) {
			 minPercent = 5;
		}
		double totalPercent = (maxPercent + minPercent);
		// The two paddings may total at most 50 percent, shrunk in proportion; e.g. 60 and 40
		// become 30 and 20.
		if (totalPercent > 50) {
			maxPercent = 50 * maxPercent / totalPercent;
			minPercent = 50 * minPercent / totalPercent;
			totalPercent = maxPercent + minPercent;
		}

		// 其次，需要重新计算y轴的最大最小数值
		double space = (max - min) * totalPercent / (100 - totalPercent);
		// 按照比例，计算差值
		double topSpace = space * maxPercent / totalPercent;
		// The padding makes the data range fill (100 - total) percent of the axis. E.g. max 100,
		// min 0 and 10 percent each: space = 100 × 20 / 80 = 25, split 12.5 above and 12.5 below,
		// giving bounds 112.5 and -12.5.
		double bottomSpace = space * minPercent / totalPercent;
		//设置数据
		double maxValue = max + topSpace;
		double minValue = min - bottomSpace;
		if (isY2) {
			// Bounds are stored as strings, which CategoryFCF.setGraph writes for the primary
			// axis.
			fo.setY2MaxValue(Double.toString(maxValue));
			fo.setY2MinValue(Double.toString(minValue));
		} else {
			fo.setYMaxValue(Double.toString(maxValue));
			fo.setYMinValue(Double.toString(minValue));
		}
	}
	
	/**
	 * 指定的系列，是否双Y轴
	 */
	private static boolean isY2(MapList series, String seriesName) {
		// Rows without a series name always count as the primary axis.
		if (Checker.isEmpty(seriesName) ) {
			// 系列名称为空
			return false;
		}
		
		// A series is on the Y2 axis only if a series row matches its name and has y2 set to "1".
		String[] keys = {"name", "y2"};
		String[] values = {seriesName, "1"};
		if (series.findRow(keys, values) != null) {
			return true;
		}
		return false;
	}

	/**
	 * 四舍五入取整的除法
	 */
	private static int divide(int dividend, int divisor) {
		// Rounds half up to a whole number, e.g. 5 / 2 gives 3; it is only called with a positive
		// divisor.
		BigDecimal dividendValue = new BigDecimal(dividend);
		BigDecimal divisorValue = new BigDecimal(divisor);
		return dividendValue.divide(divisorValue, 0, BigDecimal.ROUND_HALF_UP)
				.intValue();
	}
}

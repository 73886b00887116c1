/*
 * Turns configured settings and row data into the XML of category-style charts, adding to the
 * steps of FusionChartComponent. init copies settings from a Row under short column keys,
 * initFusionObject builds a list of distinct categories from the data's "c" values, and
 * configFusionObject adds trend lines, automatic Y bounds and X-label hiding to the same fo.
 * setGraph then writes chart-level attributes, and setData writes either a categories block plus
 * one dataset per series or, for single-series data, the parent's output. configFusionObject and
 * setData read the category list that initFusionObject stores on fo, so that step must run before
 * them.
 */
package com.ixrevo.view.chart.fcf;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.util.MapListUtil;
import com.ixrevo.view.chart.fcf.impl.Candlestick;

/**
 * category类型的FusionChart定义
 */
public abstract class CategoryFCF extends FusionChartComponent {

	/** X轴说明文字显示的极限个数 **/
	private int xNameLimits;

	/**图表周边文字**/
	private String outCnvBaseFont;
	/**图表周边文字尺寸**/
	private String outCnvBaseFontSize;
	/**图表周边文字颜色**/
	private String outCnvBaseFontColor;
	/**多项目字体**/
	protected String categoryFont;
	/**多项目字体尺寸**/
	protected String categoryFontSize;
	/**多项目字体颜色**/
	protected String categoryFontColor;
	/**多项目底色**/
	private String canvasBgColor;
	/**多项目底色透明度**/
	protected String canvasBgAlpha;
	/**多项目边框颜色**/
	protected String canvasBorderColor;
	/**多项目边框尺寸**/
	protected String canvasBorderThickness;
	/**Y轴最小值**/
	protected String yAxisMinValue;
	/**Y轴最大值**/
	protected String yAxisMaxValue;
	/**名称倾斜**/
	private String rotateNames;
	/**小数点位数**/
	private String divLineDecimalPrecision;
	/**显示分界数**/
	private String showLimits;
	/**分界数**/
	protected String numdivlines;
	/**分界颜色**/
	protected String divlinecolor;
	/**分界厚度**/
	protected String divLineThickness;
	/**分界透明度**/
	protected String divLineAlpha;
	/**显示交替grid色**/
	protected String showAlternateHGridColor;
	/**交替grid色**/
	protected String alternateHGridColor;
	/**交替grid透明度**/
	protected String alternateHGridAlpha;
	/**垂直分界数**/
	protected String numVDivLines;
	/**垂直分界颜色**/
	protected String Vdivlinecolor;
	/**垂直分界宽度**/
	protected String VDivLineThickness;
	/**垂直分界透明度**/
	protected String VDivLineAlpha;
	/**显示垂直交替grid色**/
	protected String showAlternateVGridColor;
	/**垂直交替grid色**/
	protected String alternateVGridColor;
	/**垂直交替grid透明度**/
	protected String alternateVGridAlpha;
	/**图表上周边**/
	private String chartTopMargin;
	/**图表下周边**/
	private String chartBottomMargin;
	/**图表左周边**/
	private String chartLeftMargin;
	/**图表右周边**/
	private String chartRightMargin;
	/**趋势线条**/
	protected String trendLines;
	/**最大值比例**/
	private double yMaxPercent;
	/**最小值比例**/
	private double yMinPercent;

	protected void initFusionObject(FusionObjectImpl fo) {
		// The parent step runs first; getCategories then reads fo.getData() to collect the
		// category names.
		super.initFusionObject(fo);
		// category类型的chart，做categories数据
		fo.setCategories(getCategories(fo));
	}
	
	protected void configFusionObject(FusionObjectImpl fo) {
		super.configFusionObject(fo);
		
		// 设置趋势线
		if (!Checker.isEmpty(this.trendLines)) {
			// The trend-line setting is a string that MapListUtil turns into rows; setData later
			// writes them through FCFUtil.setTrendLines.
			fo.setTrendLines(MapListUtil.getMapList(this.trendLines));
		}
		
		// 自动计算最大最小值
		if (Checker.isEmpty(this.yAxisMinValue)
				&& Checker.isEmpty(this.yAxisMaxValue)
				&& (this.yMaxPercent >= 0 || this.yMinPercent >= 0)) {
			
			// This runs only when neither bound is configured and at least one percentage is
			// non-negative; init defaults both percentages to -1, so with nothing set no bounds
			// are computed. A remaining negative side becomes 5 inside FCFUtil, e.g. yMaxPercent
			// 10 with yMinPercent -1 pads by 10 and 5.
			FCFUtil.setYLimits(fo, this.yMaxPercent, this.yMinPercent);
		}
		
		// 设置项目X轴说明文字的隐藏策略
		FCFUtil.setXNameLimits(this, fo, this.xNameLimits);
	}

	protected void init(Row row) {
		super.init(row);
		// -1 when unset, which leaves every X label visible; 0 hides them all and a positive count
		// spreads that many across the axis.
		xNameLimits = row.getInt("i4", -1);
		outCnvBaseFont = row.get("lef");
		outCnvBaseFontSize = row.get("lefsi");
		outCnvBaseFontColor = row.get("lec");
		categoryFont = row.get("clf");
		categoryFontColor = row.get("clc");
		categoryFontSize = row.get("clfsi");
		canvasBgColor = row.get("tbc");
		canvasBgAlpha = row.get("lep");
		canvasBorderColor = row.get("tboc");
		canvasBorderThickness = row.get("lebo");
		yAxisMinValue = row.get("nlm");
		yAxisMaxValue = row.get("num");
		rotateNames = row.get("cp");
		divLineDecimalPrecision = row.get("cfsi");
		showLimits = row.get("v2");
		numdivlines = row.get("cfs");
		divlinecolor = row.get("nlc");
		divLineThickness = row.get("nlfs");
		divLineAlpha = row.get("nlfsi");
		showAlternateHGridColor = row.get("ntlfs");
		alternateHGridColor = row.get("ntlc");
		alternateHGridAlpha = row.get("ntlfsi");
		numVDivLines = row.get("ori");
		Vdivlinecolor = row.get("rc");
		VDivLineThickness = row.get("al");
		VDivLineAlpha = row.get("dp");
		showAlternateVGridColor = row.get("ata");
		alternateVGridColor = row.get("cf");
		alternateVGridAlpha = row.get("ar");
		chartTopMargin = row.get("i0");
		chartBottomMargin = row.get("i1");
		chartLeftMargin = row.get("i2");
		chartRightMargin = row.get("i3");
		trendLines = row.get("v10");
		// -1 marks an unset percentage, which configFusionObject checks before computing bounds.
		yMaxPercent = row.getDouble("lebot", -1);
		yMinPercent = row.getDouble("lebob", -1);
	}

	protected void setGraph(StringBuffer xml, ActionContext ac,
			FusionObjectImpl fo) {
		super.setGraph(xml, ac, fo);
		
		FCFUtil.set(xml, "outCnvBaseFont", this.outCnvBaseFont);
		FCFUtil.set(xml, "outCnvBaseFontSize", this.outCnvBaseFontSize);
		FCFUtil.set(xml, "outCnvBaseFontColor", this.outCnvBaseFontColor);
		FCFUtil.set(xml, "canvasBgColor", this.canvasBgColor);
		FCFUtil.set(xml, "canvasBgAlpha", this.canvasBgAlpha);
		FCFUtil.set(xml, "canvasBorderColor", this.canvasBorderColor);
		FCFUtil.set(xml, "canvasBorderThickness", this.canvasBorderThickness);
		FCFUtil.set(xml, "rotateNames", this.rotateNames);
		
		// The bound computed on fo is written when present, otherwise the configured one;
		// configFusionObject only computes bounds when neither is configured, so at most one
		// source is filled.
		FCFUtil.set(xml, "yAxisMinValue", fo.getYMinValue(),
				this.yAxisMinValue);
		FCFUtil.set(xml, "yAxisMaxValue", fo.getYMaxValue(),
				this.yAxisMaxValue);
		// One precision value drives both the div-line labels and the limit labels.
		if (!Checker.isEmpty(this.divLineDecimalPrecision)) {
			xml.append(" divLineDecimalPrecision=\"").append(this.divLineDecimalPrecision).append("\"");
			xml.append(" limitsDecimalPrecision=\"").append(this.divLineDecimalPrecision).append("\"");
		}
		FCFUtil.set(xml, "showLimits", this.showLimits);
		
		// Kept in its own protected method so a subclass can replace the grid-line attributes
		// without touching the rest of setGraph.
		setDivLine(xml);
		
		FCFUtil.set(xml, "chartTopMargin", this.chartTopMargin);
		FCFUtil.set(xml, "chartBottomMargin", this.chartBottomMargin);
		FCFUtil.set(xml, "chartLeftMargin", this.chartLeftMargin);
		FCFUtil.set(xml, "chartRightMargin", this.chartRightMargin);
	}

	/**
	 * 设置分界配置
	 */
	protected void setDivLine(StringBuffer xml) {
		FCFUtil.set(xml, "numdivlines", this.numdivlines);
		FCFUtil.set(xml, "divlinecolor", this.divlinecolor);
		FCFUtil.set(xml, "divLineThickness", this.divLineThickness);
		FCFUtil.set(xml, "divLineAlpha", this.divLineAlpha);
		FCFUtil.set(xml, "showAlternateHGridColor", this.showAlternateHGridColor);
		FCFUtil.set(xml, "alternateHGridColor", this.alternateHGridColor);
		FCFUtil.set(xml, "alternateHGridAlpha", this.alternateHGridAlpha);
		FCFUtil.set(xml, "numVDivLines", this.numVDivLines);
		FCFUtil.set(xml, "Vdivlinecolor", this.Vdivlinecolor);
		FCFUtil.set(xml, "VDivLineThickness", this.VDivLineThickness);
		FCFUtil.set(xml, "VDivLineAlpha", this.VDivLineAlpha);
		FCFUtil.set(xml, "showAlternateVGridColor", this.showAlternateVGridColor);
		FCFUtil.set(xml, "alternateVGridColor", this.alternateVGridColor);
		FCFUtil.set(xml, "alternateVGridAlpha", this.alternateVGridAlpha);
	}
	
	/**
	 * Multi-series data and every Candlestick chart take the categories-and-datasets path;
	 * anything else is written by the parent.
	 */
	protected final void setData(StringBuffer xml, FusionObjectImpl fo) {
		boolean isCandlestick = this instanceof Candlestick;
		if (fo.isMultiSeries() || isCandlestick) {
			MapList categories = fo.getCategories();
			
			xml.append("<categories");
			FCFUtil.set(xml, "font", this.categoryFont);
			FCFUtil.set(xml, "fontSize", this.categoryFontSize);
			FCFUtil.set(xml, "fontColor", this.categoryFontColor);
			// The hook runs before ">" is appended, so a subclass can still add attributes to the
			// opening categories tag.
			setCategories(xml);
			xml.append(">");
			for (int i = 0; i < categories.size(); i++) {
				Row row = categories.getRow(i);
				// Only the category name is escaped through resolve; the other attributes are
				// written as stored.
				xml.append("<category name=\"").append(FCFUtil.resolve(row.get("name"))).append("\"");
				// Candlestick categories carry xIndex and showLine, while other charts carry
				// showName, whose "0" values come from FCFUtil.setXNameLimits, and hoverText.
				if (isCandlestick) {
					FCFUtil.set(xml, "xIndex", row.get("index"));
					FCFUtil.set(xml, "showLine", row.get("show_line"));
				} else {
					FCFUtil.set(xml, "showName", row.get("show_name"));
					FCFUtil.set(xml, "hoverText", row.get("hover"));
				}
				xml.append(" />");
			}
			xml.append("</categories>");
			setDatasets(xml, fo);
		} else {
			super.setData(xml, fo);
		}
		// Trend lines follow the data on both paths; FCFUtil writes nothing when the list is
		// empty.
		FCFUtil.setTrendLines(xml, fo.getTrendLines());
	}

	/**
	 * 输出categories的附加属性
	 */
	protected void setCategories(StringBuffer xml) {}

	/**
	 * 输出多系列的数据
	 */
	protected void setDatasets(StringBuffer xml, FusionObjectImpl fo) {
		// Each series gets one set per category, in category order, so every dataset has as many
		// sets as there are categories. The value is found by matching "r" to the series name and
		// "c" to the category; e.g. series A with rows only for X and Z among categories X, Y, Z
		// gives a valued set, an empty "<set />", then a valued set.
		MapList data = fo.getData();
		MapList categories = fo.getCategories();
		MapList seriesList = fo.getSeries();
		for (int i = 0; i < seriesList.size(); i++) {
			Row series = seriesList.getRow(i);
			String seriesName = series.get("name");
			// The series name is written without passing through resolve.
			xml.append("<dataset seriesName=\"").append(seriesName).append("\"");
			String color = series.get("color");
			if (Checker.isEmpty(color)) {
				// A series with no color of its own gets one chosen by its position i in the
				// series list.
				color = getColor(fo, i);
			}
			xml.append(" color=\"").append(color).append("\"");
			FCFUtil.setDataset(xml, series);
			xml.append(" >");
			
			for (int j = 0; j < categories.size(); j++) {
				String column = categories.getRow(j).get("name");
				String [] keys = {"r", "c"};
				String [] values = {seriesName, column};
				Row row = data.findRow(keys, values);
				if (row == null) {
					xml.append("<set />");
				} else {
					String value = row.get("y");
					xml.append("<set value=\"").append(value).append("\"");
					// Links are percent-encoded so their query characters do not break the
					// attribute.
					FCFUtil.set(xml, "link", FCFUtil.encodeURL(row.get("link")));
					FCFUtil.set(xml, "color", row.get("color"));
					FCFUtil.set(xml, "alpha", row.get("alpha"));
					xml.append("/>");
				}
			}
			xml.append("</dataset>");
		}
	}
	
	/**
	 * 获取category数据
	 */
	protected MapList getCategories(FusionObjectImpl fo) {
		// Keeps the distinct "c" values in the order they first appear; e.g. c values X, Y, X, Z
		// give categories X, Y, Z at rows 0 to 2.
		MapList data = fo.getData();
		MapList categories = new MapList();
		for (int i = 0; i < data.size(); i++) {
			String key = data.getRow(i).get("c");
			if (categories.findRow("name", key) == null) {
				categories.put(categories.size(), "name", key);
			}
		}
		return categories;
	}
}

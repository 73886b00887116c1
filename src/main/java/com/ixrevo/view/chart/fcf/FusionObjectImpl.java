/*
 * Holds the chart model that FusionChartComponent builds from the loaded rows and then reads while
 * writing the graph XML. Constructed with the raw data; hooks and setters then fill in series,
 * flags and captions before the XML is produced.
 */
package com.ixrevo.view.chart.fcf;

import com.ixrevo.MapList;

public class FusionObjectImpl implements FusionObject {
	/**
	 * Stays false unless a hook sets it; write uses it to pick the flash file.
	 */
	private boolean isMultiSeries = false;
	private String title;
	private String subTitle;
	private String yMaxValue;
	private String yMinValue;
	private String y2MaxValue;
	private String y2MinValue;

	private MapList data;
	private MapList categories;
	private MapList series;
	/**
	 * Trend lines start as an empty list, while categories and series start null until something
	 * sets them.
	 */
	private MapList trendLines = new MapList();

	public FusionObjectImpl(MapList data) {
		this.data = data;
	}

	public MapList getData() {
		return data;
	}
	public void setData(MapList data) {
		this.data = data;
	}
	
	public MapList getCategories() {
		return categories;
	}

	public void setCategories(MapList categories) {
		this.categories = categories;
	}

	public MapList getSeries() {
		return series;
	}

	public void setSeries(MapList series) {
		this.series = series;
	}

	public MapList getTrendLines() {
		return trendLines;
	}

	public void setTrendLines(MapList trendLines) {
		this.trendLines = trendLines;
	}

	public boolean isMultiSeries() {
		return isMultiSeries;
	}

	public void setMultiSeries(boolean isMultiSeries) {
		this.isMultiSeries = isMultiSeries;
	}

	public String getYMaxValue() {
		return yMaxValue;
	}

	public void setYMaxValue(String yMaxValue) {
		this.yMaxValue = yMaxValue;
	}

	public String getYMinValue() {
		return yMinValue;
	}

	public void setYMinValue(String yMinValue) {
		this.yMinValue = yMinValue;
	}

	public String getY2MaxValue() {
		return y2MaxValue;
	}

	public void setY2MaxValue(String y2MaxValue) {
		this.y2MaxValue = y2MaxValue;
	}

	public String getY2MinValue() {
		return y2MinValue;
	}

	public void setY2MinValue(String y2MinValue) {
		this.y2MinValue = y2MinValue;
	}

	/**
	 * Protected, yet FusionChartComponent can call it because both classes share a package; the
	 * interface exposes only the setter.
	 */
	protected String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Like getTitle, protected but readable by classes in the same package.
	 */
	protected String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
}

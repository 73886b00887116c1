/*
 * Declares a chart model: a multi-series flag, caption and subcaption setters, bounds for a
 * primary and a secondary y-axis, and read-write access to the data, category, series and
 * trend-line lists.
 */
package com.ixrevo.view.chart.fcf;

import com.ixrevo.MapList;

public interface FusionObject {

	/**
	 * Read-only here; FusionObjectImpl adds setMultiSeries.
	 */
	public boolean isMultiSeries();

	public void setTitle(String title);

	public void setSubTitle(String subTitle);

	public void setYMaxValue(String yMaxValue);

	public void setYMinValue(String yMinValue);

	public void setY2MaxValue(String y2MaxValue);

	public void setY2MinValue(String y2MinValue);

	public MapList getData();
	
	public void setData(MapList data);

	public MapList getCategories();

	public void setCategories(MapList categories);

	public MapList getSeries();

	public void setSeries(MapList series);

	public MapList getTrendLines();

	public void setTrendLines(MapList trendLines);
}

/*
 * Extends category charts with legend, axis-name and zero-plane attributes on the graph element,
 * and decides whether the chart is multi-series. The decision comes from initFusionObject, which
 * runs before configFusionObject and any configured setter, so those later steps can still replace
 * the series or the flag. With two or more series the chart is marked multi-series and its legend
 * setting is written.
 */
package com.ixrevo.view.chart.fcf;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;

public abstract class MultiableFCF extends CategoryFCF {
	private String showLegend;
	private String xAxisName;
	protected String yAxisName;
	protected String zeroPlaneThickness;
	private String zeroPlaneColor;
	private String zeroPlaneAlpha;

	// multi-series only when the data yields more than one series
	@Override
	protected void initFusionObject(FusionObjectImpl fo) {
		// Calling the parent hook first keeps its work ahead of the series assignment.
		super.initFusionObject(fo);
		MapList series = FCFUtil.getSeries(fo.getData());
		fo.setSeries(series);
		// Zero or one series keeps the single-series flag, so setGraph then omits showLegend.
		fo.setMultiSeries(series.size() > 1);
	}

	protected void init(Row row) {
		super.init(row);
		showLegend = row.get("le");
		xAxisName = row.get("cl");
		yAxisName = row.get("vl");
		zeroPlaneThickness = row.get("ppt");
		zeroPlaneColor = row.get("cc");
		zeroPlaneAlpha = row.get("ppb");
	}

	protected void setGraph(StringBuffer xml, ActionContext ac, FusionObjectImpl fo) {
		super.setGraph(xml, ac, fo);

		// The legend attribute is only written for multi-series charts.
		if (fo.isMultiSeries())
			FCFUtil.set(xml, "showLegend", showLegend);
		FCFUtil.set(xml, "xAxisName", FCFUtil.resolve(xAxisName));
		FCFUtil.set(xml, "yAxisName", FCFUtil.resolve(yAxisName));
		FCFUtil.set(xml, "zeroPlaneThickness", zeroPlaneThickness);
		FCFUtil.set(xml, "zeroPlaneColor", zeroPlaneColor);
		FCFUtil.set(xml, "zeroPlaneAlpha", zeroPlaneAlpha);
	}
}

/*
 * Builds the XML settings for a single-series pie chart from a Row and adjusts the chart's data
 * rows before output. init reads the settings, configFusionObject marks exploded slices and
 * rewrites hover text in the data, and setGraph appends the pie attributes after the parent's.
 * Several fields are protected so Pie3D can clear the ones it does not use.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.view.chart.fcf.FCFUtil;
import com.ixrevo.view.chart.fcf.FusionChartComponent;
import com.ixrevo.view.chart.fcf.FusionObjectImpl;

public class Pie2D extends FusionChartComponent {
	private String showPercentageInLabel;
	private boolean showPercentageValues;
	private String pieRadius;
	protected String explodes;
	protected String pieBorderThickness;
	protected String pieBorderAlpha;
	protected String pieFillAlpha;
	protected String slicingDistance;
	protected String nameTBDistance;
	protected String shadowColor;
	protected String shadowAlpha;
	protected String shadowXShift;
	protected String shadowYShift;

	public String getFlashFileName(boolean isMultiSeries) {
		return "FCF_Pie2D.swf";
	}

	protected void configFusionObject(FusionObjectImpl fo) {
		super.configFusionObject(fo);
		MapList data = fo.getData();
		for (int i = 0; i < data.size(); i++) {
			// explodes is wrapped in commas so indexOf matches whole indexes only: with "pep" set
			// to "1,12", explodes is ",1,12,", so i=1 matches ",1," while i=2 finds no ",2," and
			// its slice stays unsliced.
			if (explodes.indexOf("," + i + ",") >= 0) {
				data.put(i, "sliced", "1");
			}
			if (showPercentageValues) {
				Row row = data.getRow(i);
				String name = row.get("hover");
				// The hover text falls back to the "c" value when "hover" is empty; for example, c
				// "North" with y "40" gives "North, 40".
				if (Checker.isEmpty(name)) {
					name = row.get("c");
				}
				String value = row.get("y");
				data.put(i, "hover", name + ", " + value);
			}
		}
	}

	protected void init(final Row row) {
		super.init(row);
		showPercentageInLabel = row.get("pilv");
		showPercentageValues = "1".equals(row.get("pc"));
		pieRadius = row.get("psa");
		// Defaults to an empty list, giving ",," which matches no index.
		explodes = "," + row.get("pep", "") + ",";
		pieBorderThickness = row.get("pt");
		pieBorderAlpha = row.get("ip");
		pieFillAlpha = row.get("tfs");
		slicingDistance = row.get("bia");
		nameTBDistance = row.get("bov");
		shadowColor = row.get("boc");
		shadowAlpha = row.get("tp");
		shadowXShift = row.get("ab");
		shadowYShift = row.get("plv");
	}

	protected void setGraph(StringBuffer xml, ActionContext ac,
			FusionObjectImpl fo) {
		super.setGraph(xml, ac, fo);
		FCFUtil.set(xml, "showPercentageInLabel", showPercentageInLabel);
		// Unlike the optional attributes, this one is written every time, as "1" or "0".
		xml.append(" showPercentageValues=\""
				+ (showPercentageValues ? "1" : "0") + "\"");
		FCFUtil.set(xml, "pieRadius", pieRadius);
		FCFUtil.set(xml, "pieBorderThickness", pieBorderThickness);
		FCFUtil.set(xml, "pieBorderAlpha", pieBorderAlpha);
		FCFUtil.set(xml, "pieFillAlpha", pieFillAlpha);
		FCFUtil.set(xml, "slicingDistance", slicingDistance);
		FCFUtil.set(xml, "nameTBDistance", nameTBDistance);
		FCFUtil.set(xml, "shadowColor", shadowColor);
		FCFUtil.set(xml, "shadowAlpha", shadowAlpha);
		FCFUtil.set(xml, "shadowXShift", shadowXShift);
		FCFUtil.set(xml, "shadowYShift", shadowYShift);
	}

	protected void setGraph4Shadow(StringBuffer xml) {
		FCFUtil.set(xml, "showShadow", showShadow);
	}
}

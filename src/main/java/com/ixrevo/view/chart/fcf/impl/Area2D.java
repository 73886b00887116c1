/*
 * Emits area-chart settings, picking the single- or multi-series movie by the series flag. init
 * reads the border, thickness, colour and fill alpha from the report row, and setGraph appends
 * them after the inherited attributes.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.chart.fcf.FCFUtil;
import com.ixrevo.view.chart.fcf.FusionObjectImpl;
import com.ixrevo.view.chart.fcf.MultiableFCF;

public class Area2D extends MultiableFCF {

	private boolean showAreaBorder;
	private String areaBorderThickness;
	private String areaBorderColor;
	private String areaAlpha;

	protected String getFlashFileName(boolean isMultiSeries)
	{
		return isMultiSeries ? "FCF_MSArea2D.swf" : "FCF_Area2D.swf";
	}

	protected final void init(Row report)
	{
		super.init(report);
		// Only the exact string "1" turns the border on; a missing or any other value counts as
		// off.
		this.showAreaBorder = "1".equals(report.get("i9"));
		this.areaBorderThickness = report.get("i10");
		this.areaBorderColor = report.get("leboc");
		this.areaAlpha = report.get("i11");
	}

	protected final void setGraph(StringBuffer xml, ActionContext ac, FusionObjectImpl fo)
	{
		super.setGraph(xml, ac, fo);
		// When the border is off, only showAreaBorder="0" is written, so the configured thickness
		// and colour are dropped.
		if(showAreaBorder){
			FCFUtil.set(xml, "areaBorderThickness", areaBorderThickness);
			FCFUtil.set(xml, "areaBorderColor", areaBorderColor);
		}
		else{
			xml.append(" showAreaBorder=\"0\"");
		}
		FCFUtil.set(xml, "areaAlpha", areaAlpha);
	}

	protected void setGraph4Shadow(StringBuffer s)
	{
	}

	/**
	 * A single-series chart gets palette entry 0 for every index, so all areas share the first
	 * colour; multi-series charts take entry i.
	 */
	protected String getColor(FusionObjectImpl fo, int i)
	{
		return FCFUtil.getColor(colors, fo.isMultiSeries()?i:0);
	}
}

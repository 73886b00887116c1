/*
 * Funnel chart XML. init clears the inherited title and subtitle, then reads the fill alpha,
 * slicing distance, border thickness and alpha, and base width and height. setGraph appends these
 * after the inherited attributes. Slicing and border are switched on by their numeric values
 * rather than by separate flags.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.chart.fcf.FCFUtil;
import com.ixrevo.view.chart.fcf.FusionChartComponent;
import com.ixrevo.view.chart.fcf.FusionObjectImpl;

public class Funnel extends FusionChartComponent {
	private String fillAlpha;
	private int slicingDistance;
	private int borderThickness;
	private String borderAlpha;
	private String funnelBaseWidth;
	private String funnelBaseHeight;

	public final String getFlashFileName(boolean isMultiSeries)
	{
		return "FCF_Funnel.swf";
	}

	protected final void init(Row report)
	{
		super.init(report);
		this.title = null;
		this.subTitle = null;
		this.fillAlpha = report.get("i6");
		// A missing slicing distance or border thickness defaults to 0, which setGraph treats as
		// off.
		this.slicingDistance = report.getInt("pr", 0);
		this.borderThickness = report.getInt("pb", 0);
		this.borderAlpha = report.get("pl");
		this.funnelBaseWidth = report.get("i7");
		this.funnelBaseHeight = report.get("i8");
	}

	protected final void setGraph(StringBuffer s, ActionContext ac, FusionObjectImpl fo)
	{
		super.setGraph(s, ac, fo);
		FCFUtil.set(s, "fillAlpha", fillAlpha);
		// A positive distance turns slicing on; for a report value of 5 this writes isSliced="1"
		// slicingDistance="5". A value of zero or less writes neither attribute.
		if(slicingDistance > 0){
			s.append(" isSliced=\"1\"");
			s.append(" slicingDistance=\"").append(slicingDistance).append("\"");
		}
		// The border alpha is written only together with a positive thickness.
		if(borderThickness > 0){
			s.append(" showBorder=\"1\"");
			s.append(" borderThickness=\"").append(borderThickness).append("\"");
			FCFUtil.set(s, "borderAlpha", borderAlpha);
		}
		FCFUtil.set(s, "funnelBaseWidth", funnelBaseWidth);
		FCFUtil.set(s, "funnelBaseHeight", funnelBaseHeight);
	}

	protected void setGraph4Shadow(StringBuffer s)
	{
	}
}

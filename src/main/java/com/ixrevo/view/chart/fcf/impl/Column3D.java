/*
 * Three-dimensional column chart that builds on Column2D. init clears many inherited canvas,
 * zero-plane, alternate-grid and vertical-divider settings, then reads the canvas background,
 * canvas base and zero-plane border settings. setGraph appends those after the inherited
 * attributes, and an empty setGraph4Shadow replaces the column shadow output.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.chart.fcf.FCFUtil;
import com.ixrevo.view.chart.fcf.FusionObjectImpl;

public class Column3D extends Column2D {
	private boolean showCanvasBg;
	private String canvasBgDepth;
	private boolean showCanvasBase;
	private String canvasBaseColor;
	private String canvasBaseDepth;
	private String zeroPlaneShowBorder;
	private String zeroPlaneBorderColor;

	public String getFlashFileName(boolean isMultiSeries)
	{
		return isMultiSeries ? "FCF_MSColumn3D.swf" : "FCF_Column3D.swf";
	}

	protected void init(Row report)
	{
		super.init(report);
		// These fields are nulled after super.init has filled them, so report values for them have
		// no effect on this chart type.
		this.canvasBgAlpha = null;
		this.canvasBorderColor = null;
		this.canvasBorderThickness = null;
		this.zeroPlaneThickness = null;
		this.showAlternateHGridColor = null;
		this.alternateHGridColor = null;
		this.alternateHGridAlpha = null;
		this.numVDivLines = null;
		this.Vdivlinecolor = null;
		this.VDivLineThickness = null;
		this.VDivLineAlpha = null;
		this.showAlternateVGridColor = null;
		this.alternateVGridColor = null;
		this.alternateVGridAlpha = null;
		// Only the exact string "1" enables the background or base; otherwise an explicit "0" is
		// written, not the attribute being left out.
		this.showCanvasBg = "1".equals(report.get("tbo"));
		this.canvasBgDepth = report.get("tbol");
		this.showCanvasBase = "1".equals(report.get("urls"));
		this.canvasBaseColor = report.get("url");
		this.canvasBaseDepth = report.get("tbor");
		this.zeroPlaneShowBorder = report.get("dv");
		this.zeroPlaneBorderColor = report.get("dc");
	}

	protected void setGraph(StringBuffer s, ActionContext ac, FusionObjectImpl fo)
	{
		super.setGraph(s, ac, fo);
		if(showCanvasBg){
			s.append(" showCanvasBg=\"1\"");
			FCFUtil.set(s, "canvasBgDepth", canvasBgDepth);
		}
		else{
			s.append(" showCanvasBg=\"0\"");
		}
		// The base colour and depth are emitted only when the base is enabled.
		if(showCanvasBase){
			s.append(" showCanvasBase=\"1\"");
			FCFUtil.set(s, "canvasBaseColor", canvasBaseColor);
			FCFUtil.set(s, "canvasBaseDepth", canvasBaseDepth);
		}
		else{
			s.append(" showCanvasBase=\"0\"");
		}
		FCFUtil.set(s, "zeroPlaneShowBorder", zeroPlaneShowBorder);
		FCFUtil.set(s, "zeroPlaneBorderColor", zeroPlaneBorderColor);
	}

	protected void setGraph4Shadow(StringBuffer s)
	{
	}
}

/*
 * Doughnut variant of Pie2D that uses its own movie and clears the pie explode list, border, fill
 * alpha, slicing and shadow settings that Pie2D.init loaded.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.Row;

public class Doughnut extends Pie2D {
	public String getFlashFileName(boolean isMultiSeries)
	{
		return "FCF_Doughnut2D.swf";
	}

	protected void init(Row report)
	{
		super.init(report);
		// The explode list is set to an empty string rather than null.
		this.explodes = "";
		this.pieBorderThickness = null;
		this.pieBorderAlpha = null;
		this.pieFillAlpha = null;
		this.slicingDistance = null;
		this.shadowAlpha = null;
		this.shadowXShift = null;
		this.shadowYShift = null;
	}
}

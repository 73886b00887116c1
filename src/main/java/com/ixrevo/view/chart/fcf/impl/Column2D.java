/*
 * Column chart variant that picks the single- or multi-series movie and writes the shared shadow
 * setting under the column-specific attribute name.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.view.chart.fcf.FCFUtil;
import com.ixrevo.view.chart.fcf.MultiableFCF;

public class Column2D extends MultiableFCF {

	protected String getFlashFileName(boolean isMultiSeries)
	{
		return isMultiSeries ? "FCF_MSColumn2D.swf" : "FCF_Column2D.swf";
	}

	protected void setGraph4Shadow(StringBuffer s)
	{
		FCFUtil.set(s, "showColumnShadow", showShadow);
	}
}

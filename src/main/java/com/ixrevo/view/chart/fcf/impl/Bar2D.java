/*
 * Bar chart variant whose divider-line output swaps axes. The inherited general divider settings
 * go out under the h-prefixed attribute names, and the V-prefixed fields go out under the plain
 * divline names.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.view.chart.fcf.FCFUtil;
import com.ixrevo.view.chart.fcf.MultiableFCF;

public class Bar2D extends MultiableFCF {

	protected String getFlashFileName(boolean isMultiSeries)
	{
		return isMultiSeries ? "FCF_MSBar2D.swf" : "FCF_Bar2D.swf";
	}

	/**
	 * Overrides the inherited divider output; the order of the two groups does not matter, since
	 * each writes distinct attribute names.
	 */
	protected void setDivLine(StringBuffer xml)
	{
		// Horizontal
		FCFUtil.set(xml, "numHDivLines"			, numdivlines);
		FCFUtil.set(xml, "hDivlinecolor"			, divlinecolor);
		FCFUtil.set(xml, "hDivLineThickness"  	, divLineThickness);
		FCFUtil.set(xml, "hDivLineAlpha"			, divLineAlpha);
		FCFUtil.set(xml, "showAlternateHGridColor", showAlternateHGridColor);
		FCFUtil.set(xml, "alternateHGridColor"	, alternateHGridColor);
		FCFUtil.set(xml, "alternateHGridAlpha"	, alternateHGridAlpha);
		// Vertical
		FCFUtil.set(xml, "numdivlines", numVDivLines);
		FCFUtil.set(xml, "divlinecolor", Vdivlinecolor);
		FCFUtil.set(xml, "divLineThickness", VDivLineThickness);
		FCFUtil.set(xml, "divLineAlpha", VDivLineAlpha);
		FCFUtil.set(xml, "showAlternateVGridColor", showAlternateVGridColor);
		FCFUtil.set(xml, "alternateVGridColor", alternateVGridColor);
		FCFUtil.set(xml, "alternateVGridAlpha", alternateVGridAlpha);
	}

	protected void setGraph4Shadow(StringBuffer s)
	{
		// The shared shadow setting is written under the bar-specific attribute name.
		FCFUtil.set(s, "showBarShadow", showShadow);
	}
}

/*
 * Draws the pie as a PiePlot3D and reuses PieJFC's option parsing, dataset conversion and
 * configPiePlot settings.
 */
package com.ixrevo.view.chart.jfc.impl;

import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.Plot;
import org.jfree.data.general.PieDataset;

/**
 * <p>
 * Pie3D
 * </p>
 */
public class Pie3DJFC extends PieJFC {

	@Override
	protected Plot getPlot() {
		PieDataset dataset = (PieDataset) getDataset();

		PiePlot3D plot = new PiePlot3D(dataset);

		configPiePlot(plot);

		return plot;
	}
}

/*
 * Builds a JFreeChart category line chart. getCategoryPlot casts the dataset to a CategoryDataset
 * and combines the inherited flat category and number axes with a LineAndShapeRenderer from
 * getRenderer. That renderer draws connecting lines with no point markers.
 */
package com.ixrevo.view.chart.jfc.impl;

import com.ixrevo.view.chart.jfc.CategoryJFC;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * <p>
 * line chart with tooltips and urls settings
 * </p>
 */
public class LineJFC extends CategoryJFC {

	@Override
	protected CategoryPlot getCategoryPlot() {
		CategoryDataset dataset = (CategoryDataset) getDataset();
		CategoryAxis categoryAxis = getCategoryAxis();

		ValueAxis valueAxis = getNumberAxis();

		CategoryItemRenderer renderer = getRenderer();

		CategoryPlot plot = new CategoryPlot(dataset, categoryAxis, valueAxis,
				renderer);

		return plot;
	}

	private LineAndShapeRenderer getRenderer() {
		// lines visible, shapes hidden
		LineAndShapeRenderer renderer = new LineAndShapeRenderer(true, false);

		// A tooltip generator is added only when tooltips is on, and it always uses the standard
		// format.
		if (tooltips) {
			renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
		}

		if (urls) {
			// The default generator is used, so the component's url does not affect these links.
			renderer.setBaseItemURLGenerator(new StandardCategoryURLGenerator());
		}

		// The base class's shared renderer settings are applied after the generators are attached.
		configCategoryRenderer(renderer);

		return renderer;
	}
}

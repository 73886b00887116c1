/*
 * Builds a JFreeChart category plot with 3D lines. getCategoryPlot takes the dataset as a
 * CategoryDataset and pairs the 3D category and number axes with a LineRenderer3D whose tooltips
 * and URLs follow the inherited flags.
 */
package com.ixrevo.view.chart.jfc.impl;

import com.ixrevo.view.chart.jfc.CategoryJFC;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.LineRenderer3D;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * <p>
 * 3D line chart with tooltips and urls settings
 * </p>
 */
public class Line3DJFC extends CategoryJFC {

	@Override
	protected CategoryPlot getCategoryPlot() {
		CategoryDataset dataset = (CategoryDataset) getDataset();
		// The 3D axis variants are used here because they match the depth that the 3D renderer
		// draws.
		CategoryAxis categoryAxis = getCategoryAxis3D();

		ValueAxis valueAxis = getNumberAxis3D();

		LineRenderer3D renderer = getRenderer();

		CategoryPlot plot = new CategoryPlot(dataset, categoryAxis, valueAxis,
				renderer);

		return plot;
	}

	private LineRenderer3D getRenderer() {
		LineRenderer3D renderer = new LineRenderer3D();

		if (tooltips) {
			renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
		}

		if (urls) {
			// No prefix is passed, so item links use the generator's default prefix rather than
			// the component's url.
			renderer.setBaseItemURLGenerator(new StandardCategoryURLGenerator());
		}

		// Inherited category settings are applied last, after the generators are set.
		configCategoryRenderer(renderer);

		return renderer;
	}
}

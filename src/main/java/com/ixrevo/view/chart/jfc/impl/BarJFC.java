/*
 * Builds a JFreeChart category plot drawn as bars. getCategoryPlot casts the dataset to a
 * CategoryDataset, uses the inherited flat category and number axes, and adds the BarRenderer from
 * getRenderer.
 */
package com.ixrevo.view.chart.jfc.impl;

import com.ixrevo.view.chart.jfc.CategoryJFC;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * <p>
 * bar chart with tooltips and urls settings
 * </p>
 */
public class BarJFC extends CategoryJFC {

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

	private CategoryItemRenderer getRenderer() {
		BarRenderer renderer = new BarRenderer();

		// The standard tooltip generator is used with its default format, whatever toolTipFormat
		// holds.
		if (tooltips) {
			renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
		}

		if (urls) {
			// Unlike the area, line and stacked-bar charts here, the URL generator takes the
			// component's url as its link prefix rather than the generator's default.
			renderer.setBaseItemURLGenerator(new StandardCategoryURLGenerator(url));
		}

		// Shared category renderer settings from the base class are applied after the generators
		// are set.
		configCategoryRenderer(renderer);

		return renderer;
	}
}

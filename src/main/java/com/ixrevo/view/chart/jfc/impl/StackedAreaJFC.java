/*
 * Builds a JFreeChart category plot of stacked areas, where each series is layered on top of the
 * previous ones. getCategoryPlot casts the dataset to a CategoryDataset and uses the inherited
 * flat category and number axes. It adds the StackedAreaRenderer from getRenderer.
 */
package com.ixrevo.view.chart.jfc.impl;

import com.ixrevo.view.chart.jfc.CategoryJFC;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.StackedAreaRenderer;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * <p>
 * StackedAreaJFC
 * </p>
 */
public class StackedAreaJFC extends CategoryJFC {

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
		StackedAreaRenderer renderer = new StackedAreaRenderer();

		// Tooltips and links are added only when the inherited tooltips and urls flags are set.
		if (tooltips) {
			renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
		}

		if (urls) {
			// No prefix is given, so links use the generator's default rather than the component's
			// url.
			renderer.setBaseItemURLGenerator(new StandardCategoryURLGenerator());
		}

		// Inherited category renderer settings are applied after the generators are set.
		configCategoryRenderer(renderer);

		return renderer;
	}
}

/*
 * Builds a flat JFreeChart category plot of stacked bars, with each series' values placed on top
 * of the previous ones in the same category. getCategoryPlot casts the dataset to a
 * CategoryDataset, uses the non-3D category and number axes and adds the StackedBarRenderer from
 * getRenderer.
 */
package com.ixrevo.view.chart.jfc.impl;

import com.ixrevo.view.chart.jfc.CategoryJFC;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * <p>
 * non 3D version
 * </p>
 */
public class StackedBarJFC extends CategoryJFC {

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
		StackedBarRenderer renderer = new StackedBarRenderer();

		if (tooltips) {
			// The tooltip generator always uses the standard format, even when toolTipFormat is
			// set.
			renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
		}

		if (urls) {
			// The default generator is used here, unlike the 3D version, which passes url as the
			// prefix.
			renderer.setBaseItemURLGenerator(new StandardCategoryURLGenerator());
		}

		configCategoryRenderer(renderer);

		return renderer;
	}
}

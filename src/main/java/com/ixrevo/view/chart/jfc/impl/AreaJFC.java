/*
 * Builds a JFreeChart category plot drawn as filled areas. getCategoryPlot casts the component's
 * dataset to a CategoryDataset, takes the inherited category and number axes, and pairs them with
 * the AreaRenderer built by getRenderer.
 */
package com.ixrevo.view.chart.jfc.impl;

import com.ixrevo.view.chart.jfc.CategoryJFC;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.AreaRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * <p>
 * area chart with tooltips and urls settings
 * </p>
 */
public class AreaJFC extends CategoryJFC {

	@Override
	protected CategoryPlot getCategoryPlot() {
		CategoryDataset dataset = (CategoryDataset) getDataset();
		CategoryAxis categoryAxis = getCategoryAxis();
		// A zero category margin removes the gap JFreeChart leaves between categories, so
		// neighbouring area segments meet.
		categoryAxis.setCategoryMargin(0);

		ValueAxis valueAxis = getNumberAxis();

		CategoryItemRenderer renderer = getRenderer();

		CategoryPlot plot = new CategoryPlot(dataset, categoryAxis, valueAxis,
				renderer);

		return plot;
	}

	private CategoryItemRenderer getRenderer() {
		AreaRenderer renderer = new AreaRenderer();

		// Tooltip and URL generators are attached only when the inherited flags are set; otherwise
		// items get none.
		if (tooltips) {
			renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
		}

		if (urls) {
			renderer.setBaseItemURLGenerator(new StandardCategoryURLGenerator());
		}

		// The base class's shared renderer settings are applied once the chart-specific generators
		// are in place.
		configCategoryRenderer(renderer);

		return renderer;
	}
}

/*
 * Builds a JFreeChart category plot of stacked 3D bars. getCategoryPlot casts the dataset to a
 * CategoryDataset, uses the 3D category and number axes and adds the StackedBarRenderer3D from
 * getRenderer. Tooltips and links follow the inherited flags.
 */
package com.ixrevo.view.chart.jfc.impl;

import com.ixrevo.view.chart.jfc.CategoryJFC;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer3D;
import org.jfree.chart.urls.StandardCategoryURLGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * <p>
 * StackedBar3DJFC
 * </p>
 */
public class StackedBar3DJFC extends CategoryJFC {

	@Override
	protected CategoryPlot getCategoryPlot() {
		CategoryDataset dataset = (CategoryDataset) getDataset();
		// The 3D axis variants are chosen to match the depth drawn by the 3D stacked renderer.
		CategoryAxis categoryAxis = getCategoryAxis3D();
		ValueAxis valueAxis = getNumberAxis3D();

		CategoryItemRenderer renderer = getRenderer();

		CategoryPlot plot = new CategoryPlot(dataset, categoryAxis, valueAxis,
				renderer);

		return plot;
	}

	private CategoryItemRenderer getRenderer() {
		StackedBarRenderer3D renderer = new StackedBarRenderer3D();

		if (tooltips) {
			renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
		}

		if (urls) {
			// As in BarJFC, the component's url is used as the link prefix for each bar segment.
			renderer.setBaseItemURLGenerator(new StandardCategoryURLGenerator(url));
		}

		// The base class's shared renderer settings are applied last.
		configCategoryRenderer(renderer);

		return renderer;
	}
}

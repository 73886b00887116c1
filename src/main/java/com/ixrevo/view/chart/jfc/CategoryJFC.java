/*
 * Configures JFreeChart category plots, with a category axis and a number axis, from a Row of
 * settings. init reads the row once into inherited fields. getPlot then asks the subclass for its
 * CategoryPlot and applies orientation, gridlines and axis offset to it. Subclasses build their
 * axes through the get*Axis methods, which share one configuration path for 2D and 3D axes, and
 * call configCategoryRenderer to place and format item labels. DatasetUtil turns the data rows
 * into a category dataset.
 */
package com.ixrevo.view.chart.jfc;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.util.Checker;
import com.ixrevo.view.chart.jfc.util.ColorUtil;
import com.ixrevo.view.chart.jfc.util.DatasetUtil;
import com.ixrevo.view.chart.jfc.util.FontUtil;
import com.ixrevo.view.chart.jfc.util.PositionUtil;
import com.ixrevo.view.chart.jfc.util.StrokeUtil;

import java.text.DecimalFormat;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryAxis3D;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberAxis3D;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.AbstractCategoryItemRenderer;
import org.jfree.data.general.Dataset;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

public abstract class CategoryJFC extends JFreeChartComponent {

	protected void init(final Row row) {
		super.init(row);
		// An "ori" of 1, or no value, gives a vertical plot; any other number gives horizontal.
		int orientation = row.getInt("ori", 1);
		setOrientation(orientation == 1 ? PlotOrientation.VERTICAL
				: PlotOrientation.HORIZONTAL);
		setDomainGridlinesVisible("1".equals(row.get("dv")));
		{
			String color = row.get("dc");
			if (!Checker.isEmpty(color)) {
				setDomainGridlinesColor(ColorUtil.getColor(color));
			}
		}
		{
			// The stroke width is parsed only when present; a non-numeric value makes
			// Float.parseFloat throw NumberFormatException.
			String s = row.get("ds");
			if (!Checker.isEmpty(s)) {
				setDomainGridlinesStroke(StrokeUtil.getStroke(Float
						.parseFloat(s)));
			}
		}
		setDomainGridlinesPosition(PositionUtil.getDomainGridlinePosition(row
				.getInt("dp", 2)));
		setRangeGridlinesVisible("1".equals(row.get("rv")));
		{
			String color = row.get("rc");
			if (!Checker.isEmpty(color)) {
				setRangeGridlinesColor(ColorUtil.getColor(color));
			}
		}
		{
			String s = row.get("rs");
			if (!Checker.isEmpty(s)) {
				setRangeGridlinesStroke(StrokeUtil.getStroke(Float
						.parseFloat(s)));
			}
		}
		// RectangleInsets takes top, left, bottom, right, so "ata", "al", "ab" and "ar" map in
		// that order; each defaults to 0.
		setAxisOffset(new RectangleInsets(row.getInt("ata", 0), row.getInt("al",
				0), row.getInt("ab", 0), row.getInt("ar", 0)));
		setCategoryAxisVisible("1".equals(row.get("cv")));
		String color = row.get("cc");
		if (!Checker.isEmpty(color)) {
			setCategoryAxisLabelColor(ColorUtil.getColor(color));
		}
		// Each font falls back to SansSerif, plain style (0), and size 12 for axis labels or 10
		// for tick labels when the row lacks the key.
		String font = row.get("cf", "SansSerif");
		int fontStyle = row.getInt("cfs", 0);
		int fontSize = row.getInt("cfsi", 12);
		setCategoryAxisLabelFont(FontUtil.getFont(font, fontStyle, fontSize));
		color = row.get("clc");
		if (!Checker.isEmpty(color)) {
			setCategoryAxisTickLabelColor(ColorUtil.getColor(color));
		}
		font = row.get("clf", "SansSerif");
		fontStyle = row.getInt("clfs", 0);
		fontSize = row.getInt("clfsi", 10);
		setCategoryAxisTickLabelFont(FontUtil.getFont(font, fontStyle, fontSize));
		setCategoryAxisCategoryLabelPositions(row.getInt("cp", 1));
		setNumberAxisVisible("1".equals(row.get("nv")));
		color = row.get("nlc");
		if (!Checker.isEmpty(color)) {
			setNumberAxisLabelColor(ColorUtil.getColor(color));
		}
		font = row.get("nlf", "SansSerif");
		fontStyle = row.getInt("nlfs", 0);
		fontSize = row.getInt("nlfsi", 12);
		setNumberAxisLabelFont(FontUtil.getFont(font, fontStyle, fontSize));
		color = row.get("ntlc");
		if (!Checker.isEmpty(color)) {
			setNumberAxisTickLabelColor(ColorUtil.getColor(color));
		}
		font = row.get("ntlf", "SansSerif");
		fontStyle = row.getInt("ntlfs", 0);
		fontSize = row.getInt("ntlfsi", 10);
		setNumberAxisTickLabelFont(FontUtil.getFont(font, fontStyle, fontSize));
		// Margins default to 0.1, a tenth of the axis range added above and below the data.
		setNumberAxisUpperMargin(row.getDouble("num", 0.1D));
		setNumberAxisLowerMargin(row.getDouble("nlm", 0.1D));
	}

	/**
	 * The subclass creates the plot, and the shared settings are applied afterwards, so they
	 * replace anything the subclass set for orientation, gridlines or axis offset.
	 */
	protected Plot getPlot() {
		CategoryPlot plot = getCategoryPlot();
		configCategoryPlot(plot);
		return plot;
	}

	private void configCategoryPlot(CategoryPlot plot) {
		plot.setOrientation(orientation);
		plot.setDomainGridlinesVisible(domainGridlinesVisible);
		// Color, stroke and position are applied only when the gridlines are shown; a null color
		// or stroke leaves the plot's own default in place.
		if (domainGridlinesVisible) {
			if (domainGridlinesColor != null) {
				plot.setDomainGridlinePaint(domainGridlinesColor);
			}
			if (domainGridlinesStroke != null) {
				plot.setDomainGridlineStroke(domainGridlinesStroke);
			}
			plot.setDomainGridlinePosition(domainGridlinesPosition);
		}
		plot.setRangeGridlinesVisible(rangeGridlinesVisible);
		if (rangeGridlinesVisible) {
			if (rangeGridlinesColor != null) {
				plot.setRangeGridlinePaint(rangeGridlinesColor);
			}
			if (rangeGridlinesStroke != null) {
				plot.setRangeGridlineStroke(rangeGridlinesStroke);
			}
		}
		plot.setAxisOffset(axisOffset);
	}

	protected abstract CategoryPlot getCategoryPlot();

	protected CategoryAxis getCategoryAxis() {
		CategoryAxis axis = new CategoryAxis(categoryLabel);
		configCategoryAxis(axis);
		return axis;
	}

	protected NumberAxis getNumberAxis() {
		NumberAxis axis = new NumberAxis(valueLabel);
		configNumberAxis(axis);
		return axis;
	}

	/**
	 * Returns the 3D axis under the CategoryAxis type so 2D and 3D axes share configCategoryAxis.
	 */
	protected CategoryAxis getCategoryAxis3D() {
		CategoryAxis axis = new CategoryAxis3D(categoryLabel);
		configCategoryAxis(axis);
		return axis;
	}

	protected NumberAxis getNumberAxis3D() {
		NumberAxis axis = new NumberAxis3D(valueLabel);
		configNumberAxis(axis);
		return axis;
	}

	private void configCategoryAxis(CategoryAxis axis) {
		axis.setVisible(categoryAxisVisible);
		if (categoryAxisLabelColor != null) {
			axis.setLabelPaint(categoryAxisLabelColor);
		}
		axis.setLabelFont(categoryAxisLabelFont);
		if (categoryAxisTickLabelColor != null) {
			axis.setTickLabelPaint(categoryAxisTickLabelColor);
		}
		axis.setTickLabelFont(categoryAxisTickLabelFont);
		// The int read from "cp" (default 1) is turned into CategoryLabelPositions by PositionUtil
		// here, when the axis is built.
		axis.setCategoryLabelPositions(PositionUtil
				.getCategoryLabelPositions(categoryAxisCategoryLabelPositions));
	}

	private void configNumberAxis(NumberAxis axis) {
		axis.setVisible(numberAxisVisible);
		if (numberAxisLabelColor != null) {
			axis.setLabelPaint(numberAxisLabelColor);
		}
		axis.setLabelFont(numberAxisLabelFont);
		if (numberAxisTickLabelColor != null) {
			axis.setTickLabelPaint(numberAxisTickLabelColor);
		}
		axis.setTickLabelFont(numberAxisTickLabelFont);
		axis.setUpperMargin(numberAxisUpperMargin);
		axis.setLowerMargin(numberAxisLowerMargin);
	}

	protected void configCategoryRenderer(AbstractCategoryItemRenderer renderer) {
		configRenderer(renderer);
		// Position 3 centers labels on the item, and 2 puts them outside the item on the side it
		// grows toward. Any other value resets only the positive label position.
		if (itemLabelsPosition == 3) {
			ItemLabelPosition position = new ItemLabelPosition(
					ItemLabelAnchor.CENTER, TextAnchor.CENTER);
			renderer.setPositiveItemLabelPosition(position);
			renderer.setNegativeItemLabelPosition(position);
		} else if (itemLabelsPosition == 2) {
			// In a horizontal plot positive values grow right, so their labels sit outside at 3
			// o'clock anchored on their left edge, and negative labels sit at 9 o'clock; vertical
			// plots use 12 and 6 o'clock instead.
			if (orientation == PlotOrientation.HORIZONTAL) {
				ItemLabelPosition position = new ItemLabelPosition(
						ItemLabelAnchor.OUTSIDE3, TextAnchor.CENTER_LEFT);
				renderer.setPositiveItemLabelPosition(position);
				position = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE9,
						TextAnchor.CENTER_RIGHT);
				renderer.setNegativeItemLabelPosition(position);
			} else if (orientation == PlotOrientation.VERTICAL) {
				ItemLabelPosition position = new ItemLabelPosition(
						ItemLabelAnchor.OUTSIDE12, TextAnchor.BOTTOM_CENTER);
				renderer.setPositiveItemLabelPosition(position);
				position = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE6,
						TextAnchor.TOP_CENTER);
				renderer.setNegativeItemLabelPosition(position);
			}
		} else {
			// The negative item label position is not touched in this branch.
			renderer.setPositiveItemLabelPosition(new ItemLabelPosition());
		}
		// With no format the generator uses JFreeChart's default label text; otherwise
		// itemlabelFormat is the label pattern, and values are formatted by a default
		// DecimalFormat.
		if (Checker.isEmpty(itemlabelFormat)) {
			renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		} else {
			renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator(
					itemlabelFormat, new DecimalFormat()));
		}
	}

	/**
	 * Turns the data rows into the category dataset the plot needs.
	 */
	protected Dataset toDataset(MapList list) {
		return DatasetUtil.toCategoryDataset(list);
	}
}

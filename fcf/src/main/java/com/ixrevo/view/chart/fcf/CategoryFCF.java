/*
 * Adds category-axis options to a chart component that writes chart XML, and reads those options
 * from a configuration row. init copies row keys into fields inherited from FusionChartComponent.
 * setGraph then writes those fields into the XML buffer as axis-name, min/max, label-rotation and
 * outer-font attributes, after the superclass's own attributes. The private config methods apply
 * the same fields to JFreeChart plot and axis objects.
 */
package com.ixrevo.view.chart.fcf;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.util.Checker;
import com.ixrevo.view.chart.jfc.util.ColorUtil;
import com.ixrevo.view.chart.jfc.util.PositionUtil;
import com.ixrevo.view.chart.jfc.util.StrokeUtil;

import java.util.List;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;

public abstract class CategoryFCF extends FusionChartComponent{

	/**
	 * Each attribute is appended only when its field is set: empty strings and font sizes of zero
	 * or less add nothing.
	 */
	protected void setGraph(StringBuffer xml, MapList data, List<String> series){
		super.setGraph(xml, data, series);
		if(!Checker.isEmpty(valueLabel))xml.append(" yAxisName=\"").append(valueLabel.replace("'", "&apos;")).append("\"");
		// 0.1 is the value init uses when num or nlm is absent, so an unconfigured row writes no
		// min or max. Any other value, for example 5.0, is written as yAxisMinValue="5.0".
		if(numberAxisLowerMargin != 0.1){
			xml.append(" yAxisMinValue=\"").append(numberAxisLowerMargin).append("\"");
		}
		if(numberAxisUpperMargin != 0.1){
			xml.append(" yAxisMaxValue=\"").append(numberAxisUpperMargin).append("\"");
		}
		if(!Checker.isEmpty(categoryLabel))xml.append(" xAxisName=\"").append(categoryLabel.replace("'", "&apos;")).append("\"");
		// Label position 1, init's default for cp, keeps category names level; any other value
		// turns rotation on.
		if(categoryAxisCategoryLabelPositions == 1){
			xml.append(" rotateNames=\"0\"");
		}else{
			xml.append(" rotateNames=\"1\"");
		}
		if(!Checker.isEmpty(legendFont))xml.append(" outCnvBaseFont=\"").append(legendFont).append("\"");
		if(legendFontSize > 0)xml.append(" outCnvBaseFontSize=\"").append(legendFontSize).append("\"");
		if(!Checker.isEmpty(legendColor))xml.append(" outCnvBaseFontColor=\"").append(legendColor).append("\"");
	}

	/**
	 * Runs after super.init, so these keys overwrite whatever the superclass set in the same
	 * fields.
	 */
	protected void init(Row row) {
		super.init(row);
		this.categoryAxisTickFont = row.get("clf");
		this.categoryAxisTickFontColor = row.get("clc");
		this.categoryAxisTickFontSize = row.getInt("clfsi", -1);
		this.legendFontSize = row.getInt("lefsi",-1);
		// ori defaults to 1, which gives a vertical plot; every other number gives a horizontal
		// one.
		int orientation = row.getInt("ori", 1);
		setOrientation(orientation == 1 ? PlotOrientation.VERTICAL:PlotOrientation.HORIZONTAL);
		
		setDomainGridlinesVisible("1".equals(row.get("dv")));
		String dv = row.get("dv");
		if(!Checker.isEmpty(dv))setDomainGridlinesColor(ColorUtil.getColor(dv));
		dv = row.get("ds");
		// Float.parseFloat throws NumberFormatException for a non-numeric ds, and init stops
		// before the settings below are read.
		if(!Checker.isEmpty(dv))setDomainGridlinesStroke(StrokeUtil.getStroke(Float.parseFloat(dv)));
		setDomainGridlinesPosition(PositionUtil.getDomainGridlinePosition(row.getInt("dp", 2)));
		
		setRangeGridlinesVisible("1".equals(row.get("rv")));
		
		setCategoryAxisCategoryLabelPositions(row.getInt("cp", 1));
		
		setNumberAxisVisible("1".equals(row.get("nv")));

		// Both margins default to 0.1, the same value that setGraph treats as unset.
		setNumberAxisUpperMargin(row.getDouble("num", 0.1));
		setNumberAxisLowerMargin(row.getDouble("nlm", 0.1));
	}
	
	/**
	 * Gridline paint and stroke are applied only when the gridlines are visible and the field is
	 * not null; otherwise the plot keeps its current values.
	 */
	private void configCategoryPlot(CategoryPlot plot){
		plot.setOrientation(orientation);
		plot.setDomainGridlinesVisible(domainGridlinesVisible);
		if(domainGridlinesVisible){
			if(domainGridlinesColor != null)plot.setDomainGridlinePaint(domainGridlinesColor);
			if(domainGridlinesStroke != null)plot.setDomainGridlineStroke(domainGridlinesStroke);
			plot.setDomainGridlinePosition(domainGridlinesPosition);
		}
		plot.setRangeGridlinesVisible(rangeGridlinesVisible);
		if(rangeGridlinesVisible){
			if(rangeGridlinesColor != null)plot.setRangeGridlinePaint(rangeGridlinesColor);
			if(rangeGridlinesStroke != null)plot.setRangeGridlineStroke(rangeGridlinesStroke);
		}
		plot.setAxisOffset(axisOffset);
	}
	
	private void configCategoryAxis(CategoryAxis categoryAxis){
		categoryAxis.setVisible(categoryAxisVisible);
		if(categoryAxisLabelColor != null)categoryAxis.setLabelPaint(categoryAxisLabelColor);
		categoryAxis.setLabelFont(categoryAxisLabelFont);
		if(categoryAxisTickLabelColor != null)categoryAxis.setTickLabelPaint(categoryAxisTickLabelColor);
		categoryAxis.setTickLabelFont(categoryAxisTickLabelFont);
	}
	
	private void configNumberAxis(NumberAxis numberAxis){
		numberAxis.setVisible(numberAxisVisible);
		if(numberAxisLabelColor != null)numberAxis.setLabelPaint(numberAxisLabelColor);
		numberAxis.setLabelFont(numberAxisLabelFont);
		if(numberAxisTickLabelColor != null)numberAxis.setTickLabelPaint(numberAxisTickLabelColor);
		numberAxis.setTickLabelFont(numberAxisTickLabelFont);
		// JFreeChart reads these margins as fractions of the axis range, so 0.1 adds a tenth of
		// the data range beyond each end.
		numberAxis.setUpperMargin(numberAxisUpperMargin);
		numberAxis.setLowerMargin(numberAxisLowerMargin);
	}
}

/*
 * Turns a MapList into a pie dataset and builds a configured PiePlot from it. init copies pie
 * options from a Row into the protected fields. toDataset converts the rows with
 * DatasetUtil.toPieDataset. getPlot creates the plot and hands it to configPiePlot, which Pie3DJFC
 * also calls for its 3D plot. The fields are read only in configPiePlot, so init or the setters
 * must run before the plot is built.
 */
package com.ixrevo.view.chart.jfc.impl;

import java.awt.Paint;
import java.awt.Stroke;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.chart.jfc.JFreeChartComponent;
import com.ixrevo.view.chart.jfc.util.ColorUtil;
import com.ixrevo.view.chart.jfc.util.DatasetUtil;
import com.ixrevo.view.chart.jfc.util.StrokeUtil;

import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.urls.StandardPieURLGenerator;
import org.jfree.data.general.Dataset;
import org.jfree.data.general.PieDataset;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * base pie chart
 * </p>
 */
public class PieJFC extends JFreeChartComponent {
	private final static Logger log = LoggerFactory.getLogger(PieJFC.class);

	protected boolean pieCircular;
	protected boolean pieItemOutlinesVisible;
	/**
	 * This is the angle in degrees where the first section starts, and init defaults it to 90.
	 */
	protected double pieStartAngle;
	protected boolean pieLabelLinksVisible;
	/**
	 * This is raw text of index and percent pairs, and it is parsed only when configPiePlot runs.
	 */
	protected String pieExplodePercents;

	@Override
	protected void init(Row row) {
		super.init(row);

		// A flag is on only for the exact string "1"; a missing key, "0" or "true" all give false.
		setPieCircular("1".equals(row.get("pc")));
		setPieStartAngle(row.getDouble("psa", 90D));
		setPieLabelLinksVisible("1".equals(row.get("plv")));
		setPieItemOutlinesVisible("1".equals(row.get("pilv")));

		// The value is stored unparsed, so a malformed spec fails only later, in configPiePlot.
		setPieExplodePercents(row.get("pep"));
	}

	/**
	 * @param pieCircular
	 *          the pieCircular to set
	 */
	public void setPieCircular(boolean pieCircular) {
		this.pieCircular = pieCircular;
	}

	/**
	 * @param pieExplodePercents
	 *          the pieExplodePercents to set
	 */
	public void setPieExplodePercents(String pieExplodePercents) {
		this.pieExplodePercents = pieExplodePercents;
	}

	/**
	 * @param pieLabelLinksVisible
	 *          the pieLabelLinksVisible to set
	 */
	public void setPieLabelLinksVisible(boolean pieLabelLinksVisible) {
		this.pieLabelLinksVisible = pieLabelLinksVisible;
	}

	/**
	 * @param pieStartAngle
	 *          the pieStartAngle to set
	 */
	public void setPieStartAngle(double pieStartAngle) {
		this.pieStartAngle = pieStartAngle;
	}

	/**
	 * @param pieItemOutlinesVisible
	 *          the pieItemOutlinesVisible to set
	 */
	public void setPieItemOutlinesVisible(boolean pieItemOutlinesVisible) {
		this.pieItemOutlinesVisible = pieItemOutlinesVisible;
	}

	@Override
	protected Plot getPlot() {
		PieDataset dataset = (PieDataset) getDataset();

		PiePlot plot = new PiePlot(dataset);

		// This default is set before configPiePlot, so a non-empty itemlabelFormat there can
		// replace it.
		plot.setLabelGenerator(new StandardPieSectionLabelGenerator());

		configPiePlot(plot);

		return plot;
	}

	@Override
	protected Dataset toDataset(MapList list) {
		return DatasetUtil.toPieDataset(list);
	}

	/**
	 * Applies the common pie settings to the plot.
	 * 
	 * @param plot
	 */
	protected void configPiePlot(PiePlot plot) {
		if (tooltips) {
			// An empty toolTipFormat falls back to the generator's default pattern, and the same
			// rule applies to url below.
			plot.setToolTipGenerator(Checker.isEmpty(toolTipFormat) ? new StandardPieToolTipGenerator() : new StandardPieToolTipGenerator(toolTipFormat));
		}

		if (urls) {
			plot.setURLGenerator(Checker.isEmpty(url) ? new StandardPieURLGenerator() : new StandardPieURLGenerator(url));
		}

		plot.setCircular(pieCircular);
		plot.setSectionOutlinesVisible(pieItemOutlinesVisible);

		// Outline colour and stroke are changed only when configured; otherwise the plot keeps its
		// own defaults.
		if (!Checker.isEmpty(itemOutlineColor)) {
			Paint outlineColor = ColorUtil.getColor(itemOutlineColor);
			plot.setSectionOutlinePaint(outlineColor);
		}

		if (!Checker.isEmpty(itemOutlineStroke)) {
			// Stroke text that is not a number makes Float.parseFloat throw NumberFormatException
			// out of this method.
			float outlineStrokeNum = Float.parseFloat(itemOutlineStroke);
			Stroke outlineStroke = StrokeUtil.getStroke(outlineStrokeNum);
			plot.setSectionOutlineStroke(outlineStroke);
		}

		if (!Checker.isEmpty(itemlabelFormat)) {
			StandardPieSectionLabelGenerator labelGenerator = new StandardPieSectionLabelGenerator(itemlabelFormat);
			plot.setLabelGenerator(labelGenerator);
		}

		plot.setLabelLinksVisible(pieLabelLinksVisible);
		plot.setStartAngle(pieStartAngle);

		// format: "index,percent;index,percent;..."
		if (!Checker.isEmpty(pieExplodePercents)) {
			// Each pair's first part is the section index and its second part is the explode
			// fraction of the radius, so "0,0.3" pulls section 0 out by 0.3 of the radius.
			String[][] sections = StringUtil.split(pieExplodePercents, ";", ",");

			for (int i = 0; i < sections.length; i++) {
				// The guard avoids building the debug string when debug logging is off.
				if (log.isDebugEnabled()) {
					log.debug("i=" + sections[i][0].trim() + " , p=" + sections[i][1].trim());
				}
				// A non-numeric index or percent throws NumberFormatException, and any sections
				// set before it in the loop keep their explode values.
				plot.setExplodePercent(Integer.parseInt(sections[i][0].trim()), Double.parseDouble(sections[i][1].trim()));
			}

		}

	}

}

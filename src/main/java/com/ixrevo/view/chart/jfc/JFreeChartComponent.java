/*
 * Abstract base for chart elements drawn with JFreeChart. init copies short-keyed settings from a
 * Row into the fields, which stay in place for later calls. write emits an <img> tag whose source
 * is a resolved link or a chart endpoint URL. getJFreeChart builds the chart through
 * createJFreeChart or a named factory class, then applies an optional setter class to the result.
 * createJFreeChart asks the subclass for a Plot, styles it with configPlot, wraps it in a
 * JFreeChart, then runs configPane, configTitle and configLegend in that order. Subclasses supply
 * getPlot and toDataset and can call configRenderer and getDataset.
 */
package com.ixrevo.view.chart.jfc;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.LocalContext;
import com.ixrevo.support.DatasetFactory;
import com.ixrevo.support.JFreeChartFactory;
import com.ixrevo.support.JFreeChartSetter;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.view.chart.ChartComponent;
import com.ixrevo.view.chart.config.ChartSettings;
import com.ixrevo.view.chart.jfc.util.BorderUtil;
import com.ixrevo.view.chart.jfc.util.ColorUtil;
import com.ixrevo.view.chart.jfc.util.FontUtil;
import com.ixrevo.view.chart.jfc.util.PositionUtil;
import com.ixrevo.view.chart.jfc.util.StrokeUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.exception.ChartConfigurationException;
import com.ixrevo.view.util.Html;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Stroke;

import javax.swing.ImageIcon;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAnchor;
import org.jfree.chart.plot.DefaultDrawingSupplier;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.Dataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

public abstract class JFreeChartComponent extends ChartComponent {

	/**
	 * Axis label texts, read in init from row keys cl and vl.
	 */
	protected String categoryLabel;
	protected String valueLabel;

	// Pane
	protected boolean antiAlias;
	protected String backgroundColor;
	protected String backgroundImage;
	/**
	 * Handed unchanged to JFreeChart.setBackgroundImageAlignment in configPane; init defaults it
	 * to 15 when key bia is absent.
	 */
	protected int backgroundImageAlignment;
	/**
	 * Opacity of the background image, applied only when backgroundImage is non-null; init
	 * defaults it to 0.75.
	 */
	protected float backgroundImageAlpha;

	// Pane border
	protected boolean borderVisible;
	/**
	 * Kept as text and parsed with Float.parseFloat in configPane, so a non-numeric value throws
	 * NumberFormatException when the chart is built, not when init reads it.
	 */
	protected String borderStroke;
	protected String borderColor;

	// Pane padding
	protected int paddingTop;
	protected int paddingRight;
	protected int paddingBottom;
	protected int paddingLeft;

	// Plot
	protected PlotOrientation orientation;
	protected String plotBackgroundColor;
	protected float plotBackgroundAlpha;
	protected String plotOutlineColor;
	protected String plotOutlineStroke;
	protected int plotPaddingTop;
	protected int plotPaddingRight;
	protected int plotPaddingBottom;
	protected int plotPaddingLeft;
	protected float plotForegroundAlpha;
	// Item Label
	protected String itemlabelFormat;
	// Item tool tips
	protected boolean tooltips;
	protected String toolTipFormat;
	// item URL
	protected boolean urls;
	protected String url;
	// Item styles
	protected String itemOutlineColor;
	protected String itemOutlineStroke;

	// Title
	protected int titlePosition;
	protected String titleFont;
	protected int titleFontStyle;
	protected int titleFontSize;
	protected String titleColor;
	protected String titleBackgroundColor;
	protected boolean titleBorder;
	protected String titleBorderColor;
	/**
	 * Border widths passed to BorderUtil.getBorder in top, left, bottom, right order; init
	 * defaults each to 1.
	 */
	protected double titleBorderTop;
	protected double titleBorderLeft;
	protected double titleBorderBottom;
	protected double titleBorderRight;

	// Legend
	protected boolean legend;
	protected int legendPosition;
	protected String legendFont;
	protected int legendFontStyle;
	protected int legendFontSize;
	protected String legendColor;
	protected String legendBackgroundColor;
	protected boolean legendBorder;
	protected String legendBorderColor;
	protected double legendBorderTop;
	protected double legendBorderLeft;
	protected double legendBorderBottom;
	protected double legendBorderRight;
	protected String legendTitle;

	// Domain axis grid line
	protected boolean domainGridlinesVisible;
	protected Paint domainGridlinesColor;
	protected Stroke domainGridlinesStroke;
	protected CategoryAnchor domainGridlinesPosition;

	// Range axis grid line
	protected boolean rangeGridlinesVisible;
	protected Paint rangeGridlinesColor;
	protected Stroke rangeGridlinesStroke;
	protected RectangleInsets axisOffset;

	// Item labels
	protected boolean itemLabelsVisible;
	protected double itemLabelAnchorOffset;
	protected int itemLabelsPosition;

	// Domain Axis i.e. Category Axis
	protected boolean categoryAxisVisible;
	protected Paint categoryAxisLabelColor;
	protected Font categoryAxisLabelFont;

	protected Paint categoryAxisTickLabelColor;
	protected Font categoryAxisTickLabelFont;
	protected int categoryAxisCategoryLabelPositions;

	// Range Axis i.e. Number Axis
	protected boolean numberAxisVisible;

	protected Paint numberAxisLabelColor;
	protected Font numberAxisLabelFont;

	protected Paint numberAxisTickLabelColor;
	protected Font numberAxisTickLabelFont;
	protected double numberAxisUpperMargin;
	protected double numberAxisLowerMargin;

	/**
	 * Class names read from row keys f and s; getJFreeChart loads and instantiates them by
	 * reflection when they are non-empty.
	 */
	private String factory;
	private String setter;

	/**
	 * Built in init from the inherited colors strings, one Color per entry in the same order;
	 * configPlot uses it as the series paint sequence.
	 */
	protected Paint[] paintColors;

	@Override
	protected void init(Row row) {
		// Inherited state such as the colors array, read at the end of this method, is not set
		// here, so the superclass runs first.
		super.init(row);

		setCategoryLabel(row.get("cl"));

		setValueLabel(row.get("vl"));

		// Pane
		setAntiAlias("1".equals(row.get("aa")));
		setBackgroundColor(row.get("bc"));
		setBackgroundImage(row.get("bi"));
		setBackgroundImageAlignment(row.getInt("bia", 15));
		setBackgroundImageAlpha(row.getFloat("bial", 0.75F));

		// Pane border
		setBorderVisible("1".equals(row.get("bov")));
		setBorderColor(row.get("boc"));
		setBorderStroke(row.get("bos"));

		// Pane padding
		setPaddingTop(row.getInt("pt", 1));
		setPaddingRight(row.getInt("pr", 1));
		setPaddingBottom(row.getInt("pb", 1));
		setPaddingLeft(row.getInt("pl", 1));

		// Item tool tips
		setTooltips("1".equals(row.get("tt")));
		setToolTipFormat(row.get("ttf"));
		// Item url
		setUrls("1".equals(row.get("urls")));
		setUrl(row.get("url"));
		// Plot
		setPlotBackgroundColor(row.get("pbc"));
		setPlotForegroundAlpha(row.getFloat("pfa", 1F));
		setPlotBackgroundAlpha(row.getFloat("pba", 1F));
		setPlotOutlineColor(row.get("poc"));
		setPlotOutlineStroke(row.get("pos"));
		// Plot padding defaults to 4 above and below and 8 left and right.
		setPlotPaddingTop(row.getInt("ppt", 4));
		setPlotPaddingRight(row.getInt("ppr", 8));
		setPlotPaddingBottom(row.getInt("ppb", 4));
		setPlotPaddingLeft(row.getInt("ppl", 8));
		// Item
		setItemlabelFormat(row.get("ilf"));
		setItemOutlineColor(row.get("ioc"));
		setItemOutlineStroke(row.get("ios"));

		setItemLabelsVisible("1".equals(row.get("iv")));
		setItemLabelAnchorOffset(row.getDouble("io", 2.0D));
		setItemLabelsPosition(row.getInt("ip", 1));

		// Title
		setTitlePosition(row.getInt("tp", 1));
		setTitleColor(row.get("tc"));
		setTitleBackgroundColor(row.get("tbc"));
		// Title font fields have no setters and are assigned directly; the defaults give
		// SansSerif, style 1, size 16 for the chart title font.
		titleFont = row.get("tf", "SansSerif");
		titleFontStyle = row.getInt("tfs", 1);
		titleFontSize = row.getInt("tfsi", 16);

		titleBorder = "1".equals(row.get("tbo"));
		titleBorderColor = row.get("tboc");
		titleBorderTop = row.getDouble("tbot", 1);
		titleBorderLeft = row.getDouble("tbol", 1);
		titleBorderBottom = row.getDouble("tbob", 1);
		titleBorderRight = row.getDouble("tbor", 1);

		// Legend
		setLegend(row.getInt("le", 1) == 1);
		setLegendPosition(row.getInt("lep", 3));
		setLegendColor(row.get("lec"));
		setLegendBackgroundColor(row.get("lebc"));
		// No default here: when lef is absent the legend keeps JFreeChart's item font, and lefs
		// and lefsi are then ignored.
		legendFont = row.get("lef");
		legendFontStyle = row.getInt("lefs", 0);
		legendFontSize = row.getInt("lefsi", 10);
		legendBorder = "1".equals(row.get("lebo"));
		legendBorderColor = row.get("leboc");
		legendBorderTop = row.getDouble("lebot", 1);
		legendBorderLeft = row.getDouble("lebol", 1);
		legendBorderBottom = row.getDouble("lebob", 1);
		legendBorderRight = row.getDouble("lebor", 1);

		factory = row.get("f");
		setter = row.get("s");

		// Runs only when the superclass supplied colors; otherwise paintColors stays null and
		// configPlot keeps JFreeChart's default paint sequence.
		if (colors != null) {
			paintColors = new Color[colors.length];
			for (int i = 0; i < colors.length; i++) {
				paintColors[i] = com.ixrevo.view.chart.jfc.util.ColorUtil
						.getColor(colors[i]);
			}
		}
	}

	public void setOrientation(PlotOrientation orientation) {
		this.orientation = orientation;
	}

	public void setCategoryLabel(String categoryLabel) {
		this.categoryLabel = categoryLabel;
	}

	public void setValueLabel(String valueLabel) {
		this.valueLabel = valueLabel;
	}

	public void setLegend(boolean legend) {
		this.legend = legend;
	}

	public void setTooltips(boolean tooltips) {
		this.tooltips = tooltips;
	}

	public void setUrls(boolean urls) {
		this.urls = urls;
	}

	public void setBackgroundImageAlignment(int backgroundImageAlignment) {
		this.backgroundImageAlignment = backgroundImageAlignment;
	}

	public void setBackgroundImageAlpha(float backgroundImageAlpha) {
		this.backgroundImageAlpha = backgroundImageAlpha;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public void setBorderVisible(boolean borderVisible) {
		this.borderVisible = borderVisible;
	}

	public void setBorderStroke(String borderStroke) {
		this.borderStroke = borderStroke;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	public void setAntiAlias(boolean antiAlias) {
		this.antiAlias = antiAlias;
	}

	public void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}

	public void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	public void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public void setTitleBackgroundColor(String titleBackgroundColor) {
		this.titleBackgroundColor = titleBackgroundColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public void setTitlePosition(int titlePosition) {
		this.titlePosition = titlePosition;
	}

	public void setLegendPosition(int legendPosition) {
		this.legendPosition = legendPosition;
	}

	public void setLegendBackgroundColor(String legendBackgroundColor) {
		this.legendBackgroundColor = legendBackgroundColor;
	}

	public void setLegendColor(String legendColor) {
		this.legendColor = legendColor;
	}

	public void setPlotBackgroundAlpha(float plotBackgroundAlpha) {
		this.plotBackgroundAlpha = plotBackgroundAlpha;
	}

	public void setPlotOutlineStroke(String plotOutlineStroke) {
		this.plotOutlineStroke = plotOutlineStroke;
	}

	public void setPlotBackgroundColor(String plotBackgroundColor) {
		this.plotBackgroundColor = plotBackgroundColor;
	}

	public void setPlotOutlineColor(String plotOutlineColor) {
		this.plotOutlineColor = plotOutlineColor;
	}

	public void setPlotPaddingTop(int plotPaddingTop) {
		this.plotPaddingTop = plotPaddingTop;
	}

	public void setPlotPaddingRight(int plotPaddingRight) {
		this.plotPaddingRight = plotPaddingRight;
	}

	public void setPlotPaddingBottom(int plotPaddingBottom) {
		this.plotPaddingBottom = plotPaddingBottom;
	}

	public void setPlotPaddingLeft(int plotPaddingLeft) {
		this.plotPaddingLeft = plotPaddingLeft;
	}

	public void setPlotForegroundAlpha(float plotForegroundAlpha) {
		this.plotForegroundAlpha = plotForegroundAlpha;
	}

	public void setDomainGridlinesColor(Paint domainGridlinesColor) {
		this.domainGridlinesColor = domainGridlinesColor;
	}

	public void setDomainGridlinesPosition(
			CategoryAnchor domainGridlinesPosition) {
		this.domainGridlinesPosition = domainGridlinesPosition;
	}

	public void setDomainGridlinesStroke(Stroke domainGridlinesStroke) {
		this.domainGridlinesStroke = domainGridlinesStroke;
	}

	public void setDomainGridlinesVisible(boolean domainGridlinesVisible) {
		this.domainGridlinesVisible = domainGridlinesVisible;
	}

	public void setRangeGridlinesColor(Paint rangeGridlinesColor) {
		this.rangeGridlinesColor = rangeGridlinesColor;
	}

	public void setRangeGridlinesStroke(Stroke rangeGridlinesStroke) {
		this.rangeGridlinesStroke = rangeGridlinesStroke;
	}

	public void setRangeGridlinesVisible(boolean rangeGridlinesVisible) {
		this.rangeGridlinesVisible = rangeGridlinesVisible;
	}

	public void setAxisOffset(RectangleInsets axisOffset) {
		this.axisOffset = axisOffset;
	}

	public void setCategoryAxisCategoryLabelPositions(
			int categoryAxisCategoryLabelPositions) {
		this.categoryAxisCategoryLabelPositions = categoryAxisCategoryLabelPositions;
	}

	public void setCategoryAxisLabelColor(Paint categoryAxisLabelColor) {
		this.categoryAxisLabelColor = categoryAxisLabelColor;
	}

	public void setCategoryAxisLabelFont(Font categoryAxisLabelFont) {
		this.categoryAxisLabelFont = categoryAxisLabelFont;
	}

	public void setCategoryAxisTickLabelColor(Paint categoryAxisTickLabelColor) {
		this.categoryAxisTickLabelColor = categoryAxisTickLabelColor;
	}

	public void setCategoryAxisTickLabelFont(Font categoryAxisTickLabelFont) {
		this.categoryAxisTickLabelFont = categoryAxisTickLabelFont;
	}

	public void setCategoryAxisVisible(boolean categoryAxisVisible) {
		this.categoryAxisVisible = categoryAxisVisible;
	}

	public void setNumberAxisLabelColor(Paint numberAxisLabelColor) {
		this.numberAxisLabelColor = numberAxisLabelColor;
	}

	public void setNumberAxisLabelFont(Font numberAxisLabelFont) {
		this.numberAxisLabelFont = numberAxisLabelFont;
	}

	public void setNumberAxisLowerMargin(double numberAxisLowerMargin) {
		this.numberAxisLowerMargin = numberAxisLowerMargin;
	}

	public void setNumberAxisTickLabelColor(Paint numberAxisTickLabelColor) {
		this.numberAxisTickLabelColor = numberAxisTickLabelColor;
	}

	public void setNumberAxisTickLabelFont(Font numberAxisTickLabelFont) {
		this.numberAxisTickLabelFont = numberAxisTickLabelFont;
	}

	public void setNumberAxisUpperMargin(double numberAxisUpperMargin) {
		this.numberAxisUpperMargin = numberAxisUpperMargin;
	}

	public void setNumberAxisVisible(boolean numberAxisVisible) {
		this.numberAxisVisible = numberAxisVisible;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setItemLabelAnchorOffset(double itemLabelAnchorOffset) {
		this.itemLabelAnchorOffset = itemLabelAnchorOffset;
	}

	public void setItemLabelsVisible(boolean itemLabelsVisible) {
		this.itemLabelsVisible = itemLabelsVisible;
	}

	public void setItemOutlineColor(String itemOutlineColor) {
		this.itemOutlineColor = itemOutlineColor;
	}

	public void setItemOutlineStroke(String itemOutlineStroke) {
		this.itemOutlineStroke = itemOutlineStroke;
	}

	public void setItemlabelFormat(String itemlabelFormat) {
		this.itemlabelFormat = itemlabelFormat;
	}

	public void setToolTipFormat(String toolTipFormat) {
		this.toolTipFormat = toolTipFormat;
	}

	public void setItemLabelsPosition(int itemLabelsPosition) {
		this.itemLabelsPosition = itemLabelsPosition;
	}

	@Override
	public void write(ActionContext ac, StringBuffer html, ElementComponent ec,
			Row row, boolean visible) {
		html.append("<img ");
		html.append("id=\"").append(ElementUtil.getAlias(ec)).append("\"");
		if (!visible) {
			html.append(" style=\"display:none\"");
		}
		String link = ElementUtil.resolveLink(ac, ec, row, true);
		if (Checker.isEmpty(link)) {
			html.append(" src=\"")
					.append("../chart?domain=")
					.append(ec.getUnit().getDomain())
					.append("&uid=")
					.append(ec.getUnit().getId())
					.append("&eid=")
					.append(ec.getId())
					.append("\"");
		} else {
			Html.setSrc(html, link);
		}
		Html.setCss(html, ElementUtil.resolveCss(ac, ec, row));
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
		html.append(" />");
	}

	/**
	 * Builds the chart before applying the setter, so a setter class always receives the finished
	 * chart from either path. Loading, instantiating, casting or calling either class wraps any
	 * exception in a ChartConfigurationException that names the class. The factory path skips
	 * createJFreeChart, so none of this class's pane, plot, title or legend settings are applied
	 * to a factory-built chart.
	 */
	public JFreeChart getJFreeChart(ActionContext ac) {
		JFreeChart chart = null;
		if (Checker.isEmpty(factory)) {
			chart = createJFreeChart(ac);
		} else {
			try {
				JFreeChartFactory chartFactory = (JFreeChartFactory) ClassUtil
						.loadClass(factory).newInstance();
				chart = chartFactory.getJFreeChart();
			} catch (Exception e) {
				throw new ChartConfigurationException("factory error:"
						+ factory, e);
			}
		}
		if (!Checker.isEmpty(setter)) {
			try {
				JFreeChartSetter chartSetter = (JFreeChartSetter) ClassUtil
						.loadClass(setter).newInstance();
				chartSetter.set(chart);
			} catch (Exception e) {
				throw new ChartConfigurationException("setter error:" + setter,
						e);
			}
		}
		return chart;
	}

	protected Dataset getDataset() {
		// The action context comes from LocalContext, not from a parameter, so this works only
		// where a local context holds one.
		ActionContext ac = LocalContext.getLocalContext()
				.getActionContext();
		// data mode 3: dataExpression names a DatasetFactory class
		if (dataMode == 3) {
			try {
				DatasetFactory factory = (DatasetFactory) ClassUtil
						.loadClass(dataExpression).newInstance();
				return factory.getDataset(ac);
			} catch (Exception e) {
				throw new ChartConfigurationException("DatasetFactory error:", e);
			}

		} else {
			// In every other mode, rows are fetched through getData and the subclass turns them
			// into the chart-specific Dataset.
			MapList ml = getData(ac);
			return toDataset(ml);
		}
	}

	protected abstract Dataset toDataset(MapList ml);

	/**
	 * The plot is styled before the chart is built, and the pane, title and legend afterwards,
	 * since they act on the JFreeChart object. The legend flag passed to the constructor is the
	 * same one that guards configLegend.
	 */
	protected JFreeChart createJFreeChart(ActionContext ac) {
		Plot plot = getPlot();
		configPlot(plot);
		Font titlefont = FontUtil.getFont(titleFont, titleFontStyle,
				titleFontSize);
		JFreeChart chart = new JFreeChart(getTitle(ac), titlefont, plot, legend);
		configPane(chart);
		configTitle(chart, ac);
		if (legend) {
			configLegend(chart);
		}
		return chart;
	}

	protected abstract Plot getPlot();

	/**
	 * Background colour, image and border details are applied only when set, so unset values leave
	 * JFreeChart's defaults in place.
	 */
	private void configPane(JFreeChart chart) {
		chart.setAntiAlias(antiAlias);
		if (!Checker.isEmpty(backgroundColor)) {
			chart.setBackgroundPaint(ColorUtil.getColor(backgroundColor));
		}
		if (backgroundImage != null) {
			// ImageIcon treats the string as a file name. Alignment and alpha are applied only
			// along with an image.
			ImageIcon temp = new ImageIcon(backgroundImage);
			chart.setBackgroundImage(temp.getImage());
			chart.setBackgroundImageAlignment(backgroundImageAlignment);
			chart.setBackgroundImageAlpha(backgroundImageAlpha);
		}
		chart.setBorderVisible(borderVisible);
		// Border colour and stroke are applied only for a visible border; otherwise they are
		// ignored even when given.
		if (borderVisible) {
			if (!Checker.isEmpty(borderColor)) {
				chart.setBorderPaint(ColorUtil.getColor(borderColor));
			}
			if (!Checker.isEmpty(borderStroke)) {
				chart.setBorderStroke(StrokeUtil.getStroke(Float
						.parseFloat(borderStroke)));
			}
		}
		// RectangleInsets takes top, left, bottom, right, so the fields are passed out of their
		// declared order; the init defaults give (1, 1, 1, 1).
		chart.setPadding(new RectangleInsets(paddingTop, paddingLeft,
				paddingBottom, paddingRight));
	}

	/**
	 * Sets the series colours, plot background, transparency, outline and inner padding on the
	 * plot returned by the subclass.
	 */
	private void configPlot(Plot plot) {

		if (paintColors != null) {
			// Only the paint sequence is replaced. Series cycle through paintColors, while outline
			// paints, strokes and shapes keep JFreeChart's default sequences.
			plot.setDrawingSupplier(new DefaultDrawingSupplier(paintColors,
					DefaultDrawingSupplier.DEFAULT_OUTLINE_PAINT_SEQUENCE,
					DefaultDrawingSupplier.DEFAULT_STROKE_SEQUENCE,
					DefaultDrawingSupplier.DEFAULT_OUTLINE_STROKE_SEQUENCE,
					DefaultDrawingSupplier.DEFAULT_SHAPE_SEQUENCE));
		}

		if (!Checker.isEmpty(plotBackgroundColor)) {
			plot.setBackgroundPaint(ColorUtil.getColor(plotBackgroundColor));
		}
		// The alphas are applied unconditionally; init defaults both to 1, fully opaque.
		plot.setBackgroundAlpha(plotBackgroundAlpha);
		plot.setForegroundAlpha(plotForegroundAlpha);
		if (!Checker.isEmpty(plotOutlineColor)) {
			plot.setOutlinePaint(ColorUtil.getColor(plotOutlineColor));
		}
		if (!Checker.isEmpty(plotOutlineStroke)) {
			// The stroke string is parsed as a float width and may throw NumberFormatException,
			// like the pane border stroke.
			plot.setOutlineStroke(StrokeUtil.getStroke(Float
					.parseFloat(plotOutlineStroke)));
		}
		// Same top, left, bottom, right order as the pane padding; the defaults give
		// RectangleInsets(4, 8, 4, 8).
		plot.setInsets(new RectangleInsets(plotPaddingTop, plotPaddingLeft,
				plotPaddingBottom, plotPaddingRight));

		plot.setNoDataMessage("no data");
	}

	private void configTitle(JFreeChart chart, ActionContext ac) {
		// The TextTitle here was created by the JFreeChart constructor from getTitle(ac) and the
		// title font.
		TextTitle title = chart.getTitle();
		RectangleEdge position = PositionUtil.getTitlePosition(titlePosition);
		title.setPosition(position);
		if (!Checker.isEmpty(titleColor)) {
			title.setPaint(ColorUtil.getColor(titleColor));
		}
		if (!Checker.isEmpty(titleBackgroundColor)) {
			title.setBackgroundPaint(ColorUtil.getColor(titleBackgroundColor));
		}

		if (titleBorder) {
			title.setBorder(BorderUtil.getBorder(titleBorderTop,
					titleBorderLeft, titleBorderBottom, titleBorderRight,
					titleBorderColor));
		}
		// The check reads the inherited subTitle field, but the shown text comes from
		// getSubTitle(ac). The subtitle uses a fixed font from ChartSettings and the same edge as
		// the main title.
		if (!Checker.isEmpty(subTitle)) {
			TextTitle st = new TextTitle(getSubTitle(ac));
			st.setFont(ChartSettings.SUB_TITLE__FONT);
			st.setPosition(position);
			chart.addSubtitle(st);
		}
	}

	private void configLegend(JFreeChart chart) {
		// Non-null because this method is called only when the chart was constructed with a
		// legend.
		LegendTitle legend = chart.getLegend();
		// Uses the same position mapping as the title; init defaults legendPosition to 3.
		legend.setPosition(PositionUtil.getTitlePosition(legendPosition));
		if (!Checker.isEmpty(legendFont)) {
			legend.setItemFont(FontUtil.getFont(legendFont, legendFontStyle,
					legendFontSize));
		}
		if (!Checker.isEmpty(legendColor)) {
			legend.setItemPaint(ColorUtil.getColor(legendColor));
		}
		if (!Checker.isEmpty(legendBackgroundColor)) {
			legend.setBackgroundPaint(ColorUtil
					.getColor(legendBackgroundColor));
		}
		if (legendBorder) {
			legend.setBorder(BorderUtil.getBorder(legendBorderTop,
					legendBorderLeft, legendBorderBottom, legendBorderRight,
					legendBorderColor));
		}
	}

	/**
	 * Not called in this class; subclasses pass in their renderer. Label visibility and anchor
	 * offset are always applied; outline colour and stroke are applied only when set.
	 * itemlabelFormat and itemLabelsPosition are not used here.
	 */
	protected void configRenderer(AbstractRenderer renderer) {
		renderer.setItemLabelsVisible(itemLabelsVisible);
		renderer.setItemLabelAnchorOffset(itemLabelAnchorOffset);
		if (!Checker.isEmpty(itemOutlineColor)) {
			renderer.setOutlinePaint(ColorUtil.getColor(itemOutlineColor));
		}
		if (!Checker.isEmpty(itemOutlineStroke)) {
			renderer.setOutlineStroke(StrokeUtil.getStroke(Float
					.parseFloat(itemOutlineStroke)));
		}

	}

}

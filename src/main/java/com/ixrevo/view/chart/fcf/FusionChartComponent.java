/*
 * Renders a chart as an HTML placeholder div plus a script that builds a FusionCharts object,
 * hands it an XML document and renders it into that div. init(Row) must run before write, since it
 * copies every graph setting from a configuration row into fields. write reads the data, builds a
 * FusionObjectImpl through getFusionObject, then has setGraph append attributes to the open graph
 * tag and setData append one set element per data row. Subclasses supply the flash file name and
 * the shadow attributes, and may adjust the object through the two hooks.
 */
package com.ixrevo.view.chart.fcf;

import com.ixrevo.MapList;
import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.FusionSetter;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.view.chart.ChartComponent;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FusionChartComponent extends ChartComponent {
	private static final Logger log = LoggerFactory.getLogger(FusionChartComponent.class);
	private static final int DEFAULT_BASE_FONT_SIZE = 12;
	private static final String FILE_PATH = "../common/FusionCharts/Charts/";

	private String bgColor;
	private String bgAlpha;
	private String bgSWF;
	private String showNames;
	private String showValues;
	protected String animation;
	protected String showShadow;
	private String baseFont;
	private int baseFontSize;
	private String baseFontColor;
	private String numberPrefix;
	private String numberSuffix;
	private String formatNumber;
	private String formatNumberScale;
	private String decimalPrecision;

	private boolean showhovercap;
	private String hoverCapBgColor;
	private String hoverCapBorderColor;
	private String hoverCapSepChar;

	private String setter;

	/**
	 * With empty data the graph element gets no attributes or children, the hooks and setter never
	 * run, and isMultiSeries stays false, so the single-series flash file is requested.
	 */
	public void write(ActionContext ac, StringBuffer html, ElementComponent ec, Row row, boolean visible) {
		Page page = ec.getUnit().getPage();
		// Without a page there is nowhere to register the script include, so nothing is written,
		// not even the div.
		if (page == null) return;
		page.addTopJsPath("/common/FusionCharts/FusionCharts.js");

		boolean isMultiSeries = false;
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").append("<graph");
		MapList data = getData(ac);
		if (Checker.isEmpty(data)) {
			xml.append(">");
		} else {
			FusionObjectImpl fo = getFusionObject(data);
			isMultiSeries = fo.isMultiSeries();
			// Order matters: setGraph writes attributes inside the still-open graph tag, so the
			// closing ">" must follow it and setData, which writes child elements, must come
			// after.
			setGraph(xml, ac, fo);
			xml.append(">");
			setData(xml, fo);
		}
		xml.append("</graph>");

		// The same string serves as the element id, the FusionCharts object id and the script
		// variable name, so domain and chartId must also form a legal script identifier.
		String divId = "fcf_" + domain + "_" + chartId;
		String ObjectId = divId;
		String varName = divId;

		html.append("<div id=\"").append(divId).append("\" align=\"center\"");
		Html.setCss(html, ElementUtil.resolveCss(ac, ec, row));
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
		// A hidden chart is still rendered into its div, only kept out of view by the inline
		// style.
		if (!visible) html.append(" style=\"display:none\"");
		html.append(">Chart.</div>");

		html.append("<script type=\"text/javascript\">");
		html.append("var ").append(varName).append("= new FusionCharts('")
				.append(FILE_PATH).append(getFlashFileName(isMultiSeries)).append("','")
				.append(ObjectId).append("','")
				.append(getWidth()).append("','").append(getHeight()).append("');");
		// The whole XML document goes inside a single-quoted script string literal.
		html.append(varName).append(".setDataXML('").append(xml).append("');");
		html.append(varName).append(".render('").append(divId).append("');");
		html.append("</script>");
	}

	protected void init(Row row) {
		super.init(row);
		bgColor = row.get("bc");
		bgAlpha = row.get("bial");
		bgSWF = row.get("bi");
		showNames = row.get("cv");
		showValues = row.get("iv");
		animation = row.get("aa");
		showShadow = row.get("nv");
		baseFont = row.get("tf");
		// Font size is the only int setting; it falls back to 12 through getInt's default
		// argument.
		baseFontSize = row.getInt("tfsi", DEFAULT_BASE_FONT_SIZE);
		baseFontColor = row.get("tc");
		numberPrefix = row.get("poc");
		numberSuffix = row.get("ioc");
		decimalPrecision = row.get("ilf");
		formatNumber = row.get("lefs");
		formatNumberScale = row.get("clfs");

		// The hover cap is on only when the value is exactly "1"; anything else, including null,
		// turns it off.
		showhovercap = "1".equals(row.get("tt"));
		hoverCapBgColor = row.get("pbc");
		hoverCapBorderColor = row.get("lebc");
		hoverCapSepChar = row.get("ttf");

		setter = row.get("s");
	}

	protected void setGraph(StringBuffer xml, ActionContext ac, FusionObjectImpl fo) {
		FCFUtil.set(xml, "caption", fo.getTitle(), getTitle(ac));
		FCFUtil.set(xml, "subCaption", fo.getSubTitle(), getSubTitle(ac));

		FCFUtil.set(xml, "bgColor", bgColor);
		FCFUtil.set(xml, "bgAlpha", bgAlpha);
		FCFUtil.set(xml, "bgSWF", bgSWF);
		FCFUtil.set(xml, "baseFont", baseFont);
		// Unlike the other settings, baseFontSize is appended directly, so the attribute appears
		// on every graph element that has data.
		xml.append(" baseFontSize=\"").append(baseFontSize).append("\"");
		FCFUtil.set(xml, "baseFontColor", baseFontColor);

		FCFUtil.set(xml, "showNames", showNames);
		FCFUtil.set(xml, "showValues", showValues);
		FCFUtil.set(xml, "animation", animation);

		FCFUtil.set(xml, "formatNumber", formatNumber);
		FCFUtil.set(xml, "formatNumberScale", formatNumberScale);
		FCFUtil.set(xml, "numberPrefix", numberPrefix);
		FCFUtil.set(xml, "numberSuffix", numberSuffix);
		FCFUtil.set(xml, "decimalPrecision", decimalPrecision);

		//HoverCap
		if (showhovercap) {
			xml.append(" showhovercap=\"1\"");
			FCFUtil.set(xml, "hoverCapBgColor", hoverCapBgColor);
			FCFUtil.set(xml, "hoverCapBorderColor", hoverCapBorderColor);
		} else {
			xml.append(" showhovercap=\"0\"");
		}
		FCFUtil.set(xml, "hoverCapSepChar", hoverCapSepChar);

		setGraph4Shadow(xml);
	}

	/**
	 * Each row becomes a set element, its name from "c" and value from "y". A row without its own
	 * colour gets a palette colour by its position, so the third row with none gets getColor(fo,
	 * 2).
	 */
	protected void setData(StringBuffer xml, FusionObjectImpl fo) {
		MapList data = fo.getData();
		for (int i = 0; i < data.size(); i++) {
			Row row = data.getRow(i);
			xml.append("<set name=\"").append(FCFUtil.resolve(row.get("c"))).append("\"");
			FCFUtil.set(xml, "value", row.get("y"));
			String color = row.get("color");
			if (Checker.isEmpty(color)) color = getColor(fo, i);
			xml.append(" color=\"").append(color).append("\"");
			FCFUtil.set(xml, "link", FCFUtil.encodeURL(row.get("link")));
			FCFUtil.set(xml, "showName", row.get("show_name"));
			FCFUtil.set(xml, "hoverText", FCFUtil.resolve(row.get("hover")));
			FCFUtil.set(xml, "alpha", FCFUtil.encodeURL(row.get("alpha")));
			FCFUtil.set(xml, "isSliced", row.get("sliced"));
			xml.append(" />");
		}
	}

	/**
	 * Default palette lookup by row index; subclasses may override it to choose colours using the
	 * object.
	 */
	protected String getColor(FusionObjectImpl fo, int i) {
		return FCFUtil.getColor(colors, i);
	}

	/**
	 * isMultiSeries is false whenever data is empty or no hook set it.
	 */
	protected abstract String getFlashFileName(boolean isMultiSeries);

	protected abstract void setGraph4Shadow(StringBuffer xml);

	// hook for subclasses, runs before configFusionObject
	protected void initFusionObject(FusionObjectImpl fo) {
	}

	// hook for subclasses, runs before the configured FusionSetter
	protected void configFusionObject(FusionObjectImpl fo) {
	}

	/**
	 * Builds the chart object in a fixed order: initFusionObject, then configFusionObject, then
	 * the optional setter class named in the configuration, so each later step can override the
	 * earlier ones. The setter is instantiated fresh on every call through its no-argument
	 * constructor; any failure is logged rather than thrown, and rendering continues with the
	 * object as it stands.
	 */
	private FusionObjectImpl getFusionObject(MapList data) {
		FusionObjectImpl fo = new FusionObjectImpl(data);
		initFusionObject(fo);
		configFusionObject(fo);
		if (!Checker.isEmpty(setter)) {
			try {
				FusionSetter s = (FusionSetter) ClassUtil.loadClass(setter).newInstance();
				s.set(fo);
			} catch (Exception e) {
				log.error(new StringBuilder("FusionSetter error : ").append(setter).toString(), e);
			}
		}
		return fo;
	}
}

/*
 * Renders a chart as a div followed by an inline script that creates a FusionCharts object, feeds
 * it an XML document built from the chart's data rows, and renders it into that div. write adds
 * the script path to the page, fetches the rows and collects the distinct "r" values as series.
 * More than one series selects the multi-series file and XML layout. setDataXML wraps the
 * attributes from setGraph and the body from setDatasets in a graph element. Subclasses supply the
 * chart file name and may add attributes through the empty hook methods.
 */
package com.ixrevo.view.chart.fcf;

import com.ixrevo.MapList;
import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.Unit;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.view.chart.ChartComponent;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

import java.util.ArrayList;
import java.util.List;

public abstract class FusionChartComponent extends ChartComponent {
	/**
	 * Directory prefix joined with getFlashFileName to form the chart file argument of the
	 * FusionCharts constructor.
	 */
	private static final String FILE_PATH = "/common/FusionCharts/Charts/";

	/**
	 * Fallback palette for multi-series datasets when colors is null; single-series sets get no
	 * color attribute in that case.
	 */
	protected static final String[] COLORS = new String[] {
		"AFD8F8", "F6BD0F", "8BBA00", "FF8E46", "008E8E", "D64646", "8E468E", "588526", "B3AA00", "008ED6", "9D080D",
		"A186BE", "FD0B0B", "0B740B", "0B9CFD", "FD6BCC", "9C6B0B", "6B9C6B", "8080B5", "FD9C3B", "CCCC0B", "9C0BFD",
		"9C9C9C", "9CFDCC", "CCCCFD", "6B9C0B", "2248A7", "0B9CCC"
	};
	
	/**
	 * Tick styling written only onto the multi-series categories element; font and color are
	 * skipped when empty, size when not positive.
	 */
	protected String categoryAxisTickFont;
	protected int categoryAxisTickFontSize;
	protected String categoryAxisTickFontColor;

	/**
	 * The category axis counts as visible only when "cv" is exactly "1"; the title font size falls
	 * back to 12 when "tfsi" is absent.
	 */
	protected void init(Row row) {
		super.init(row);
		setCategoryAxisVisible("1".equals(row.get("cv")));
		
		this.titleFont = row.get("tf");
		this.titleFontSize = row.getInt("tfsi", 12);
	}
	
	public void write(ActionContext ac, StringBuffer sb,ElementComponent ec,Row row,boolean visible){
		Unit unit = ec.getUnit();
		Page page = unit.getPage();
		// Without a page nothing at all is written, not even the div.
		if(page == null)return;
		page.addTopJsPath("/common/FusionCharts/FusionCharts.js");
		
		MapList data = getData(ac);
		List<String> series = getSeries(data);
		// Empty data gives zero series, so it takes the single-series file and layout.
		boolean isMultiSeries = series.size() > 1;
		
		// For domain "d1" and chart id "7" this gives "fcf_d1_7", which also serves as the script
		// variable, the object id and the render target, so it must be unique on the page.
		String divId = new StringBuilder("fcf_").append(unit.getDomain()).append("_").append(this.chartId).toString();
		String varName = divId;
		String ObjectId = divId;
		
		sb.append("<div id=\"").append(divId).append("\" align=\"center\"");
		Html.setCss(sb, ElementUtil.resolveCss(ac, ec, row));
		Html.setTitle(sb, ElementUtil.resolveTitle(ac, ec, row));
		if(!visible)sb.append(" style=\"display:none\"");
		sb.append(">Chart.</div>");
		sb.append("<script type=\"text/javascript\">");
		sb.append("var ").append(varName).append("= new FusionCharts('").append(FILE_PATH).append(getFlashFileName(isMultiSeries)).append("','").append(ObjectId).append("','").append(getWidth()).append("','").append(getHeight()).append("');");
		
		// The XML goes directly between the single quotes of this call's string argument.
		sb.append(varName).append(".setDataXML('");
		setDataXML(ac, sb, data, series);
		sb.append("');");
		sb.append(varName).append(".render('").append(divId).append("');");

		sb.append("</script>");
		
	}

	/**
	 * setGraph runs before the graph tag is closed, so it may append only attributes; datasets
	 * follow the closing bracket.
	 */
	private void setDataXML(ActionContext ac,StringBuffer xml, MapList data, List<String> series) {
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		xml.append("<graph");
		String caption = getTitle(ac);
		if(!Checker.isEmpty(caption))xml.append(" caption=\"").append(encode(caption)).append("\"");
		if(!Checker.isEmpty(subTitle))xml.append(" subCaption=\"").append(encode(subTitle)).append("\"");
		setGraph(xml, data, series);
		xml.append(">");
		setDatasets(xml,data,series);
		xml.append("</graph>");
	}
	
	protected abstract String getFlashFileName(boolean isMultiSeries);

	/**
	 * Title font settings become the base font; itemlabelFormat is passed as decimalPrecision, and
	 * formatNumberScale is always 0.
	 */
	protected void setGraph(StringBuffer xml,MapList data, List<String> series){
		if(!Checker.isEmpty(titleFont))xml.append(" baseFont=\"").append(titleFont).append("\"");
		if(titleFontSize > 0)xml.append(" baseFontSize=\"").append(titleFontSize).append("\"");
		if(!Checker.isEmpty(titleColor))xml.append(" baseFontColor=\"").append(titleColor).append("\"");
		if(!Checker.isEmpty(backgroundColor))xml.append(" bgColor=\"").append(backgroundColor).append("\"");
		
		xml.append(" showNames=\"").append(categoryAxisVisible?"1":"0").append("\"");
		xml.append(" showValues=\"").append(itemLabelsVisible?"1":"0").append("\"");
		if(!Checker.isEmpty(itemlabelFormat))xml.append(" decimalPrecision=\"").append(itemlabelFormat).append("\"");
		
		xml.append(" formatNumberScale=\"0\" ");
	}
	
	/**
	 * Empty data leaves the graph element with no body.
	 */
	protected void setDatasets(StringBuffer xml, MapList data, List<String> series) {
		if(Checker.isEmpty(data))return;
		if(series.size() > 1){
			List<String> categories = getCategories(data);
			setCategories(xml,data,categories);
			for(int index = 0; index < series.size(); index++){
				String key = series.get(index);
				// The color follows the series index, taken from colors when set, otherwise from
				// COLORS.
				setDataset(xml, data, categories, key,this.colors != null ? FCFUtil.getColor(this.colors, index) : FCFUtil.getColor(COLORS, index));
			}
		}else{
			// with more than 20 items only every rem-th name is shown
			int rem = data.size() / 20;
			for(int index = 0; index < data.size(); index++){
				Row row = data.getRow(index);
				String c = FCFUtil.resolve(row.get("c"));
				String v = encode(row.get("y"));
				xml.append("<set name=\"").append(c).append("\" value=\"").append(v).append("\" showName=\"").append(rem == 0 || index % rem == 0 ? "1" : "0").append("\"");
				setSingleColor(xml, index);
				setSetAttributes(xml,row,c,v);
				xml.append(" />");
			}
		}
	}
	
	private void setCategories(StringBuffer xml,MapList data,List<String> categories) {
		// Same thinning as the single-series path, counted over distinct categories rather than
		// rows.
		int rem = categories.size() / 20;
		xml.append("<categories");
		if(!Checker.isEmpty(categoryAxisTickFont))xml.append(" font=\"").append(categoryAxisTickFont).append("\"");
		if(this.categoryAxisTickFontSize > 0)xml.append(" fontSize=\"").append(this.categoryAxisTickFontSize).append("\"");
		if(!Checker.isEmpty(categoryAxisTickFontColor))xml.append(" fontColor=\"").append(this.categoryAxisTickFontColor).append("\"");
		xml.append(">");
		for(int index = 0; index < categories.size(); index++){
			String column = categories.get(index);
			xml.append("<category name=\"").append(FCFUtil.resolve(column)).append("\" showName=\"").append(rem == 0 || index % rem == 0 ? "1" : "0").append("\" />");
		}
		xml.append("</categories>");
	}

	/**
	 * One set per category, in category order, found by matching "r" to the series key and "c" to
	 * the category; a missing pair emits an empty set so positions stay aligned with the
	 * categories.
	 */
	private void setDataset(StringBuffer xml, MapList data,List<String> categories, String key,String color) {
		xml.append("<dataset seriesName=\"").append(encode(key)).append("\" color=\"").append(color).append("\"");
		setDatasetAttributes(xml,key);
		xml.append(" >");
		for(int index = 0; index < categories.size(); index++){
			String column = categories.get(index);
			String keys[] = new String[]{"r","c"};
			String values[] = new String[]{key,column};
			Row row = data.findRow(keys, values);
			if(row == null){
				xml.append("<set />");
			}else{
				String v = encode(row.get("y"));
				xml.append("<set value=\"").append(v).append("\"");
				setSetAttributes(xml,row,FCFUtil.resolve(column),v);
				xml.append("/>");
			}
		}
		xml.append("</dataset>");
	}
	/**
	 * A null value stays null, which StringBuffer.append writes as the text "null".
	 */
	private static String encode(String v){
		return v == null ? null : FCFUtil.resolve(v);
	}
	/**
	 * Both hooks run while the element tag is still open, so overrides append attributes only.
	 */
	protected void setDatasetAttributes(StringBuffer xml,String seriesName){
	}
	protected void setSetAttributes(StringBuffer xml,Row row,String name,String value){
	}
	
	/**
	 * Adds a per-set color only when colors is configured.
	 */
	protected void setSingleColor(StringBuffer xml, int index){
		if(this.colors != null){
			xml.append(" color=\"").append(FCFUtil.getColor(this.colors, index)).append("\"");
		}
	}
	
	/**
	 * Distinct "c" values in first-seen order; the contains check costs a scan per row.
	 */
	private List<String> getCategories(MapList data) {
		List<String> categories = new ArrayList<String>();
		if(Checker.isEmpty(data))return categories;
		for(int index = 0; index < data.size(); index++){
			String key = data.getRow(index).get("c");
			if(!categories.contains(key))categories.add(key);
		}
		return categories;
	}
	
	/**
	 * Distinct "r" values in first-seen order, which fixes the dataset order and color indexes.
	 */
	private List<String> getSeries(MapList data) {
		List<String> categories = new ArrayList<String>();
		if(Checker.isEmpty(data))return categories;
		for(int index = 0; index < data.size(); index++){
			String key = data.getRow(index).get("r");
			if(!categories.contains(key))categories.add(key);
		}
		return categories;
	}
}

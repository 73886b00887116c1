/*
 * Builds candlestick chart XML from rows that carry open, high, low and close values. init reads
 * the axis limits, candle width, bull and bear colours and vertical line settings from the report
 * row, and it clears the inherited animation setting. setGraph adds the chart-level attributes and
 * setCategories adds only the vertical line attributes. getCategories derives a distinct category
 * list from the data rows, and setDatasets writes one set element per row inside a data element.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.view.chart.fcf.CategoryFCF;
import com.ixrevo.view.chart.fcf.FCFUtil;
import com.ixrevo.view.chart.fcf.FusionObjectImpl;

public class Candlestick extends CategoryFCF {
    private String showAsBars;
    private String xAxisMinValue;
    private String xAxisMaxValue;
    private String overRideLimitCalc;
    private String candleWidth;
    private String bullBorderColor;
    private String bullFillColor;
    private String bearBorderColor;
    private String bearFillColor;
    private String verticalLineColor;
    private String verticalLineThickness;
    private String verticalLineAlpha;

    protected String getFlashFileName(boolean isMultiSeries)
    {
        return "FCF_Candlestick.swf";
    }

    protected void init(Row report)
    {
        super.init(report);
        // Runs after super.init, so it overrides whatever animation value the base class read.
        this.animation = null;
        this.showAsBars = report.get("v3");
        this.xAxisMinValue = report.get("ios");
        this.xAxisMaxValue = report.get("bos");
        this.overRideLimitCalc = report.get("v4");
        this.candleWidth = report.get("pos");
        this.bullBorderColor = report.get("v5");
        this.bullFillColor = report.get("v6");
        this.bearBorderColor = report.get("v7");
        this.bearFillColor = report.get("v8");
        this.verticalLineColor = report.get("v9");
        this.verticalLineThickness = report.get("v11");
        this.verticalLineAlpha = report.get("v12");
    }

    protected void setGraph(StringBuffer s, ActionContext ac, FusionObjectImpl fo)
    {
        super.setGraph(s, ac, fo);
        FCFUtil.set(s, "showAsBars", showAsBars);
        FCFUtil.set(s, "xAxisMinValue", xAxisMinValue);
        FCFUtil.set(s, "xAxisMaxValue", xAxisMaxValue);
        FCFUtil.set(s, "overRideLimitCalc", overRideLimitCalc);
        FCFUtil.set(s, "candleWidth", candleWidth);
        FCFUtil.set(s, "bullBorderColor", bullBorderColor);
        FCFUtil.set(s, "bullFillColor", bullFillColor);
        FCFUtil.set(s, "bearBorderColor", bearBorderColor);
        FCFUtil.set(s, "bearFillColor", bearFillColor);
    }

    protected void setGraph4Shadow(StringBuffer s)
    {
    }

    /**
     * Collects category names from the c key in the order they first appear, skipping rows whose
     * key is empty and rows that repeat a name already seen. Each category's index is the 1-based
     * position of its first row. For c values A, empty, A, B, the list is A with index 1 and B
     * with index 4.
     */
    protected MapList getCategories(FusionObjectImpl fo)
    {
        MapList data = fo.getData();
        MapList categories = new MapList();
        for(int i = 0; i < data.size(); i++){
            Row row = data.getRow(i);
            String key = row.get("c");
            if(Checker.isEmpty(key)) continue;
            // This linear lookup makes the loop quadratic in the number of rows.
            if(categories.findRow("name", key) == null){
                int index = categories.size();
                categories.put(index, "name", key);
                categories.put(index, "index", i + 1);
            }
        }
        return categories;
    }

    protected void setCategories(StringBuffer s)
    {
        FCFUtil.set(s, "verticalLineColor", verticalLineColor);
        FCFUtil.set(s, "verticalLineThickness", verticalLineThickness);
        FCFUtil.set(s, "verticalLineAlpha", verticalLineAlpha);
    }

    /**
     * Every data row becomes one set element, including rows that getCategories skipped for an
     * empty category. The open, high, low and close values are appended as they are, while color,
     * link and border colour go through FCFUtil.set.
     */
    protected final void setDatasets(StringBuffer s, FusionObjectImpl fo)
    {
        s.append("<data>");
        MapList data = fo.getData();
        for(int i = 0; i < data.size(); i++){
            Row row = data.getRow(i);
            s.append("<set open=\"").append(row.get("open")).append("\" high=\"").append(row.get("high")).append("\" low=\"").append(row.get("low")).append("\" close=\"").append(row.get("close")).append("\"");
            FCFUtil.set(s, "color", row.get("color"));
            FCFUtil.set(s, "link", row.get("link"));
            FCFUtil.set(s, "borderColor", row.get("border_color"));
            s.append(" />");
        }
        s.append("</data>");
    }
}

/*
 * Line chart XML. init reads the line, shadow and anchor settings from the report row. setGraph
 * appends the line thickness and alpha, then the shadow details, which depend on the inherited
 * shadow switch, then either the anchor block or showAnchors="0". LineColumn2D extends this class
 * and relies on both init and setGraph running first.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.chart.fcf.FCFUtil;
import com.ixrevo.view.chart.fcf.FusionObjectImpl;
import com.ixrevo.view.chart.fcf.MultiableFCF;

public class Line2D extends MultiableFCF {
    private String lineThickness;
    private String lineAlpha;
    private String shadowColor;
    private String shadowThickness;
    private String shadowAlpha;
    private String shadowXShift;
    private String shadowYShift;
    private boolean showAnchors;
    private String anchorSides;
    private String anchorRadius;
    private String anchorAlpha;
    private String anchorBorderColor;
    private String anchorBorderThickness;
    private String anchorBgColor;
    private String anchorBgAlpha;

    protected String getFlashFileName(boolean isMultiSeries)
    {
        return isMultiSeries ? "FCF_MSLine.swf" : "FCF_Line.swf";
    }

    protected void init(Row report)
    {
        super.init(report);
        this.lineThickness = report.get("i5");
        this.lineAlpha = report.get("i12");
        this.shadowColor = report.get("nlf");
        this.shadowThickness = report.get("i13");
        this.shadowAlpha = report.get("i14");
        this.shadowXShift = report.get("i15");
        this.shadowYShift = report.get("i16");
        // Only the exact string "1" enables anchors; any other value writes showAnchors="0" and
        // drops all the anchor settings.
        this.showAnchors = "1".equals(report.get("rv"));
        this.anchorSides = report.get("i17");
        this.anchorRadius = report.get("rs");
        this.anchorAlpha = report.get("i18");
        this.anchorBorderColor = report.get("ntlf");
        this.anchorBorderThickness = report.get("i19");
        this.anchorBgColor = report.get("v0");
        this.anchorBgAlpha = report.get("v1");
    }

    protected void setGraph(StringBuffer s, ActionContext ac, FusionObjectImpl fo)
    {
        super.setGraph(s, ac, fo);
        FCFUtil.set(s, "lineThickness", lineThickness);
        FCFUtil.set(s, "lineAlpha", lineAlpha);
        // The five shadow details are written only when the inherited shadow switch is the string
        // "1". setGraph4Shadow writes the switch itself, so when the switch is off the shadow
        // colour, thickness, alpha and shifts are ignored.
        if("1".equals(showShadow)){
            FCFUtil.set(s, "shadowColor", shadowColor);
            FCFUtil.set(s, "shadowThickness", shadowThickness);
            FCFUtil.set(s, "shadowAlpha", shadowAlpha);
            FCFUtil.set(s, "shadowXShift", shadowXShift);
            FCFUtil.set(s, "shadowYShift", shadowYShift);
        }
        if(showAnchors){
            s.append(" showAnchors=\"1\"");
            FCFUtil.set(s, "anchorSides", anchorSides);
            FCFUtil.set(s, "anchorRadius", anchorRadius);
            FCFUtil.set(s, "anchorAlpha", anchorAlpha);
            FCFUtil.set(s, "anchorBorderColor", anchorBorderColor);
            FCFUtil.set(s, "anchorBorderThickness", anchorBorderThickness);
            FCFUtil.set(s, "anchorBgColor", anchorBgColor);
            FCFUtil.set(s, "anchorBgAlpha", anchorBgAlpha);
        }
        else{
            s.append(" showAnchors=\"0\"");
        }
    }

    protected void setGraph4Shadow(StringBuffer s)
    {
        FCFUtil.set(s, "showShadow", showShadow);
    }

    /**
     * A single-series line uses palette entry 0 for every point; multi-series lines take entry i
     * for each series.
     */
    protected String getColor(FusionObjectImpl fo, int i)
    {
        return FCFUtil.getColor(colors, fo.isMultiSeries() ? i : 0);
    }
}

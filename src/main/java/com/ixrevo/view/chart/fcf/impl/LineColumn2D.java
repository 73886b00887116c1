/*
 * Column-plus-line chart with two Y axes, built on Line2D and always using the dual-axis
 * multi-series movie. initFusionObject forces multi-series mode and marks the last series for the
 * secondary axis. init moves the inherited Y axis name and limits into the primary-axis fields and
 * reads the secondary ones. configFusionObject may derive secondary limits from percentages, and
 * setGraph then writes both axes.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.view.chart.fcf.FCFUtil;
import com.ixrevo.view.chart.fcf.FusionObjectImpl;

public class LineColumn2D extends Line2D {
    private String PYAxisName;
    private String SYAxisName;
    private String PYAxisMinValue;
    private String PYAxisMaxValue;
    private String SYAxisMinValue;
    private String SYAxisMaxValue;
    private double y2MaxPercent;
    private double y2MinPercent;

    public String getFlashFileName(boolean isMultiSeries)
    {
        return "FCF_MSColumn2DLineDY.swf";
    }

    /**
     * The secondary-axis flag is set only when there are at least two series, so a single series
     * stays on the primary axis.
     */
    protected void initFusionObject(FusionObjectImpl fo)
    {
        super.initFusionObject(fo);
        fo.setMultiSeries(true);
        MapList series = fo.getSeries();
        // the last series is plotted against the secondary axis
        if(series.size() > 1){
            series.put(series.size() - 1, "y2", "1");
        }
    }

    /**
     * Secondary limits are derived only when neither secondary bound is configured and at least
     * one percentage is 0 or above. The -1 default from init means a percentage was not supplied.
     */
    protected void configFusionObject(FusionObjectImpl fo)
    {
        super.configFusionObject(fo);
        if(Checker.isEmpty(SYAxisMinValue) && Checker.isEmpty(SYAxisMaxValue) && (y2MaxPercent >= 0 || y2MinPercent >= 0)){
            FCFUtil.setY2Limits(fo, y2MaxPercent, y2MinPercent);
        }
    }

    /**
     * This order matters: the inherited yAxisName and Y limits must be copied after super.init
     * fills them. yAxisName is then nulled, so only the PYAxisName attribute carries the primary
     * title. Trend lines are cleared for this chart.
     */
    protected void init(Row report)
    {
        super.init(report);
        this.trendLines = null;
        this.PYAxisName = this.yAxisName;
        this.yAxisName = null;
        this.PYAxisMinValue = this.yAxisMinValue;
        this.PYAxisMaxValue = this.yAxisMaxValue;
        this.SYAxisName = report.get("f");
        this.SYAxisMinValue = report.get("io");
        this.SYAxisMaxValue = report.get("tbot");
        this.y2MaxPercent = report.getDouble("lebol", -1);
        this.y2MinPercent = report.getDouble("lebor", -1);
    }

    protected void setGraph(StringBuffer s, ActionContext ac, FusionObjectImpl fo)
    {
        super.setGraph(s, ac, fo);
        FCFUtil.set(s, "PYAxisName", FCFUtil.resolve(PYAxisName));
        FCFUtil.set(s, "SYAxisName", FCFUtil.resolve(SYAxisName));
        // Each axis bound passes both the value stored on the fusion object and the configured
        // string to FCFUtil.set.
        FCFUtil.set(s, "PYAxisMinValue", fo.getYMinValue(), PYAxisMinValue);
        FCFUtil.set(s, "PYAxisMaxValue", fo.getYMaxValue(), PYAxisMaxValue);
        FCFUtil.set(s, "SYAxisMinValue", fo.getY2MinValue(), SYAxisMinValue);
        FCFUtil.set(s, "SYAxisMaxValue", fo.getY2MaxValue(), SYAxisMaxValue);
    }

    /**
     * The single shadow setting is written twice, once for the line and once for the columns.
     */
    protected void setGraph4Shadow(StringBuffer s)
    {
        FCFUtil.set(s, "showShadow", showShadow);
        FCFUtil.set(s, "showColumnShadow", showShadow);
    }
}

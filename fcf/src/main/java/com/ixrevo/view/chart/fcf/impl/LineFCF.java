/*
 * Line chart that reads shadow, line width and anchor settings from the config row in init.
 * setGraph then writes them after the base graph attributes. Single-series coloring takes the
 * first configured color.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.view.chart.fcf.CategoryFCF;

import java.util.List;

/**
 * 线图组件
 * 
 */
public class LineFCF extends CategoryFCF {

    /** 是否显示阴影 */
    protected boolean showShadow;
    /** 线宽 */
    protected int lineThickness;
    /** 节点是否显示 */
    protected boolean anchorAlpha;
    /** 节点大小 */
    protected int anchorRadius;

    @Override
    protected String getFlashFileName(boolean isMultiSeries) {
        return isMultiSeries ? "FCF_MSLine.swf" : "FCF_Line.swf";
    }

    @Override
    protected void init(Row config) {
        super.init(config);
        // Only the string "1" turns the shadow on; any other or missing value makes setGraph write
        // showShadow="0".
        this.showShadow = "1".equals(config.get("dv"));
        // -1 marks an unset width or radius; setGraph writes these only when above zero.
        this.lineThickness = config.getInt("ds", -1);
        this.anchorAlpha = "1".equals(config.get("rv"));
        this.anchorRadius = config.getInt("rs", -1);
    }

    @Override
    protected void setGraph(StringBuffer xml, MapList data, List<String> series) {
        super.setGraph(xml, data, series);
        if (!this.showShadow) {
            xml.append(" showShadow=\"0\"");
        }
        if (lineThickness > 0) {
            xml.append(" lineThickness=\"").append(lineThickness).append("\"");
        }
        // With anchors hidden, anchorRadius is never written, even when it is configured.
        if (!this.anchorAlpha) {
            xml.append(" anchorAlpha=\"0\"");
        } else {
            if (anchorRadius > 0) {
                xml.append(" anchorRadius=\"").append(anchorRadius).append("\"");
            }
        }
    }

    @Override
    protected void setSingleColor(StringBuffer xml, int colorIndex) {
        if (this.colors != null) {
            // colorIndex is ignored: with colors {A, B}, index 1 still gives A.
            xml.append(" color=\"").append(this.colors[0]).append("\"");
        }
    }
}

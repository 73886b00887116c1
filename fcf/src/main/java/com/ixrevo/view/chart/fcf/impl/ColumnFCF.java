/*
 * Column chart that picks the 2D column Flash file by whether there are several series, and hides
 * the data-point anchors on each dataset.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.MapList;
import com.ixrevo.view.chart.fcf.CategoryFCF;

import java.util.List;

/**
 * 柱状图图组件
 * 
 */
public class ColumnFCF extends CategoryFCF {

    @Override
    protected String getFlashFileName(boolean isMultiSeries) {
        return isMultiSeries ? "FCF_MSColumn2D.swf" : "FCF_Column2D.swf";
    }

    @Override
    protected void setGraph(StringBuffer xml, MapList data, List<String> series) {
        super.setGraph(xml, data, series);
    }

    @Override
    protected void setDatasetAttributes(StringBuffer xml, String seriesName) {
        // seriesName is not used, so every dataset gets the same anchorAlpha="0" attribute.
        xml.append(" anchorAlpha=\"0\"");
    }
}

/*
 * Selects the 3D column Flash files; all other output is inherited from ColumnFCF.
 */
package com.ixrevo.view.chart.fcf.impl;

/**
 * 3D柱状图组件
 * 
 */
public class Column3DFCF extends ColumnFCF {

    @Override
    public String getFlashFileName(boolean isMultiSeries) {
        return isMultiSeries ? "FCF_MSColumn3D.swf" : "FCF_Column3D.swf";
    }

}

package com.ixrevo.view.chart.fcf.impl;

/**
 * 3D饼图组件
 * 
 */
public class Pie3DFCF extends PieFCF {

    /**
     * Pie charts have no multi-series form, so the flag is ignored.
     */
    @Override
    public String getFlashFileName(boolean isMultiSeries) {
        return "FCF_Pie3D.swf";
    }

}

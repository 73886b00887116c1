/*
 * Area chart variant that forces multi-series data, set after the parent's initFusionObject so it
 * takes precedence.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.view.chart.fcf.FusionObjectImpl;

public class StackedArea2D extends Area2D {

  public String getFlashFileName(boolean isMultiSeries) {
    return "FCF_StackedArea2D.swf";
  }

  protected void initFusionObject(FusionObjectImpl fo) {
    super.initFusionObject(fo);
    fo.setMultiSeries(true);
  }
}

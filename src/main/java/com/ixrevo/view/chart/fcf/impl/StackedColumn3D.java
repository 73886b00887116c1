/*
 * 3D column variant that forces multi-series data and, after the parent's init, clears the
 * inherited animation setting.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.Row;
import com.ixrevo.view.chart.fcf.FusionObjectImpl;

public class StackedColumn3D extends Column3D {

  public String getFlashFileName(boolean isMultiSeries) {
    return "FCF_StackedColumn3D.swf";
  }

  protected void initFusionObject(FusionObjectImpl fo) {
    super.initFusionObject(fo);
    fo.setMultiSeries(true);
  }

  protected void init(final Row row) {
    super.init(row);
    animation = null;
  }
}

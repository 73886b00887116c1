/*
 * Column chart variant that forces multi-series data. After the parent's init has read them, it
 * clears the inherited vertical division line and alternate vertical grid settings.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.Row;
import com.ixrevo.view.chart.fcf.FusionObjectImpl;

final public class StackedColumn2D extends Column2D {

  public String getFlashFileName(boolean isMultiSeries) {
    return "FCF_StackedColumn2D.swf";
  }

  protected void initFusionObject(FusionObjectImpl fo) {
    super.initFusionObject(fo);
    fo.setMultiSeries(true);
  }

  protected void init(final Row row) {
    super.init(row);
    numVDivLines = null;
    Vdivlinecolor = null;
    VDivLineThickness = null;
    VDivLineAlpha = null;
    showAlternateVGridColor = null;
    alternateVGridColor = null;
    alternateVGridAlpha = null;
  }
}

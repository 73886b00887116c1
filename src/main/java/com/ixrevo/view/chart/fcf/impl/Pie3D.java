/*
 * Turns the pie settings into a 3D pie. It reuses Pie2D's reading and output, clears the inherited
 * fields this chart does not use, and adds slice depth and Y scale.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.chart.fcf.FCFUtil;
import com.ixrevo.view.chart.fcf.FusionObjectImpl;

public class Pie3D extends Pie2D {
  private String pieSliceDepth;
  private String pieYScale;

  public String getFlashFileName(boolean isMultiSeries) {
    return "FCF_Pie3D.swf";
  }

  protected void init(final Row row) {
    super.init(row);
    animation = null;
    // An empty string contains no ",i," pattern, so Pie2D.configFusionObject marks no slice as
    // sliced.
    explodes = "";
    slicingDistance = null;
    nameTBDistance = null;
    showShadow = null;
    shadowColor = null;
    shadowAlpha = null;
    shadowXShift = null;
    shadowYShift = null;
    pieSliceDepth = row.get("ppl");
    pieYScale = row.get("ppr");
  }

  protected final void setGraph(StringBuffer xml, ActionContext ac,
      FusionObjectImpl fo) {
    super.setGraph(xml, ac, fo);
    FCFUtil.set(xml, "pieSliceDepth", pieSliceDepth);
    FCFUtil.set(xml, "pieYScale", pieYScale);
  }
}

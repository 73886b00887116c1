/*
 * Adds 3D canvas and zero-plane settings, read from a Row, to the 2D line-and-column chart. init
 * first lets the parent read its settings, then clears the inherited ones this chart does not
 * carry and reads its own. setGraph appends the parent's graph attributes first and these after
 * them. The canvas depth and color attributes are written only when their matching show flag is
 * on.
 */
package com.ixrevo.view.chart.fcf.impl;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.chart.fcf.FCFUtil;
import com.ixrevo.view.chart.fcf.FusionObjectImpl;

public class LineColumn3D extends LineColumn2D {
  private boolean showCanvasBg;
  private String canvasBgDepth;
  private boolean showCanvasBase;
  private String canvasBaseColor;
  private String canvasBaseDepth;
  private String zeroPlaneShowBorder;
  private String zeroPlaneBorderColor;

  public String getFlashFileName(boolean isMultiSeries) {
    return "FCF_MSColumn3DLineDY.swf";
  }

  /**
   * Clearing must come after super.init, which is where these inherited fields get filled; in the
   * other order the parent would overwrite the nulls.
   */
  protected void init(final Row row) {
    super.init(row);
    canvasBgAlpha = null;
    canvasBorderColor = null;
    canvasBorderThickness = null;
    zeroPlaneThickness = null;
    showAlternateHGridColor = null;
    alternateHGridColor = null;
    alternateHGridAlpha = null;
    numVDivLines = null;
    Vdivlinecolor = null;
    VDivLineThickness = null;
    VDivLineAlpha = null;
    showAlternateVGridColor = null;
    alternateVGridColor = null;
    alternateVGridAlpha = null;
    // Only the exact string "1" turns the flag on; a missing or any other value gives false, so
    // setGraph writes showCanvasBg="0".
    showCanvasBg = "1".equals(row.get("tbo"));
    canvasBgDepth = row.get("tbol");
    showCanvasBase = "1".equals(row.get("urls"));
    canvasBaseColor = row.get("url");
    canvasBaseDepth = row.get("tbor");
    zeroPlaneShowBorder = row.get("dv");
    zeroPlaneBorderColor = row.get("dc");
  }

  protected void setGraph(StringBuffer xml, ActionContext ac, FusionObjectImpl fo) {
    super.setGraph(xml, ac, fo);
    if(showCanvasBg){
      xml.append(" showCanvasBg=\"1\"");
      FCFUtil.set(xml, "canvasBgDepth", canvasBgDepth);
    }else{
      xml.append(" showCanvasBg=\"0\"");
    }
    if(showCanvasBase){
      xml.append(" showCanvasBase=\"1\"");
      FCFUtil.set(xml, "canvasBaseColor", canvasBaseColor);
      FCFUtil.set(xml, "canvasBaseDepth", canvasBaseDepth);
    }else{
      xml.append(" showCanvasBase=\"0\"");
    }
    FCFUtil.set(xml, "zeroPlaneShowBorder", zeroPlaneShowBorder);
    FCFUtil.set(xml, "zeroPlaneBorderColor", zeroPlaneBorderColor);
  }

  /**
   * Overrides the parent's shadow output so only showShadow is written.
   */
  protected void setGraph4Shadow(StringBuffer xml) {
    FCFUtil.set(xml, "showShadow", showShadow);
  }
}

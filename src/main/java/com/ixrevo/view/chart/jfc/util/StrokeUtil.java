/*
 * Wraps a line width in a solid AWT BasicStroke with default cap and join.
 */
package com.ixrevo.view.chart.jfc.util;

import java.awt.BasicStroke;
import java.awt.Stroke;

public class StrokeUtil {
  public static Stroke getStroke(float stroke) {
    return new BasicStroke(stroke);
  }
}

/*
 * Builds a JFreeChart BlockBorder from four inset sizes and an optional hex color string, which
 * ColorUtil parses.
 */
package com.ixrevo.view.chart.jfc.util;

import com.ixrevo.util.Checker;

import org.jfree.chart.block.BlockBorder;

public class BorderUtil {
  public static final BlockBorder getBorder(double top, double left,
                                            double bottom, double right,
                                            String color) {
    try {
      if (Checker.isEmpty(color)) {
        return new BlockBorder(top, left, bottom, right);
      }
      else {
        return new BlockBorder(top, left, bottom, right, ColorUtil.getColor(color));
      }
    } catch (Exception ex) {
      // Any exception, such as the IllegalArgumentException ColorUtil throws for a non-hex
      // character, yields the border-less BlockBorder.NONE.
      return BlockBorder.NONE;
    }
  }
}

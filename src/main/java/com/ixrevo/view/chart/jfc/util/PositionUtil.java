/*
 * Maps integer position codes onto JFreeChart enums. All three methods accept a fixed range of
 * codes starting at 1 and throw UnsupportedOperationException for any other value, including 0.
 */
package com.ixrevo.view.chart.jfc.util;

import org.jfree.chart.axis.CategoryAnchor;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.ui.RectangleEdge;

public class PositionUtil {
  public static final RectangleEdge getTitlePosition(int position) {
    switch (position) {
      case 1:
        // Codes 1 to 4 go top, left, bottom, right, the same order as BorderUtil's arguments.
        return RectangleEdge.TOP;
      case 2:
        return RectangleEdge.LEFT;
      case 3:
        return RectangleEdge.BOTTOM;
      case 4:
        return RectangleEdge.RIGHT;
      default:
        throw new UnsupportedOperationException("Unsupported TitlePosition: " +
                                                position);
    }
  }

  public static final CategoryAnchor getDomainGridlinePosition(int position) {
    switch (position) {
      case 1:
        // Codes 1 to 3 pick where a domain gridline sits within each category: its start, middle
        // or end.
        return CategoryAnchor.START;
      case 2:
        return CategoryAnchor.MIDDLE;
      case 3:
        return CategoryAnchor.END;
      default:
        throw new UnsupportedOperationException(
            "Unsupported GridlinePosition: " + position);
    }
  }

  public static final CategoryLabelPositions getCategoryLabelPositions(int
      labelPositions) {
    switch (labelPositions) {
      case 1:
        // Codes 1 to 5 select label rotation: 1 is horizontal, 2 and 3 tilt up by 45 and 90
        // degrees, 4 and 5 tilt down by 45 and 90.
        return CategoryLabelPositions.STANDARD;
      case 2:
        return CategoryLabelPositions.UP_45;
      case 3:
        return CategoryLabelPositions.UP_90;
      case 4:
        return CategoryLabelPositions.DOWN_45;
      case 5:
        return CategoryLabelPositions.DOWN_90;
      default:
        throw new UnsupportedOperationException(
            "Unsupported CategoryLabelPositions: " + labelPositions);
    }
  }
}

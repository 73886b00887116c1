/*
 * Creates an AWT Font, returning ChartSettings.ALERT_FONT if construction throws any exception.
 */
package com.ixrevo.view.chart.jfc.util;

import com.ixrevo.view.chart.config.ChartSettings;

import java.awt.Font;

public class FontUtil {
  public static final Font getFont(String name, int style, int size) {
    try {
      return new Font(name, style, size);
    }
    catch (Exception ex) {
      return ChartSettings.ALERT_FONT;
    }
  }
}

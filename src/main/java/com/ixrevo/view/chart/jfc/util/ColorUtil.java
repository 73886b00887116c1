/*
 * Converts a hex color string such as "#FF8000" into an AWT Color by summing each digit's value
 * times a power of 16. A character outside 0-9 and A-F, matched in either case, raises
 * IllegalArgumentException.
 */
package com.ixrevo.view.chart.jfc.util;

import java.awt.Color;

public class ColorUtil {
  /**
   * 将 16 进制格式的颜色转换成一个Color
   *
   * @return Color
   */
  public static Color getColor(String hex) {
    int value = 0;
    try {
      String hexColor = hex;
      if (hexColor == null) {
        // A null input gives black, since value is still 0.
        return new Color(value);
      }
      if (hexColor.trim().startsWith("#")) {
        hexColor = hexColor.substring(1);
      }

      String temp = null;
      int hexLen = hexColor.length();
      boolean valid = false;
      for (int i = 0; i < hexLen; i++) {
        temp = hexColor.substring(i, i + 1);
        valid = false;
        for (int j = 0; j < 16; j++) {
          if (temp.compareToIgnoreCase(codes[j][0]) == 0) {
            // The digit at index i weighs 16^(hexLen-i-1); for "FF8000", the 'F' at i=0 adds
            // 15*16^5 = 15728640.
            value += Integer.parseInt(codes[j][1]) * power(hexLen - i - 1);
            valid = true;
            break;
          }
        }
        if (! valid) {
          throw new IllegalArgumentException("illegal hex color:" + hex);
        }
      }
    }
    catch (NumberFormatException ex) {
      throw new IllegalArgumentException("illegal hex color:" + hex);
    }
    // Color(int) reads bits 16-23, 8-15 and 0-7 as red, green and blue, ignores any higher bits
    // and sets alpha to 255.
    Color color = new Color(value);
    return color;
  }

  private static int power(int i) {
    int result = 1;
    for (int j = 0; j < i; j++) {
      result *= 16;
    }
    return result;
  }

  private static String[][] codes = {
      {"0", "0"},
      {"1", "1"},
      {"2", "2"},
      {"3", "3"},
      {"4", "4"},
      {"5", "5"},
      {"6", "6"},
      {"7", "7"},
      {"8", "8"},
      {"9", "9"},
      {"A", "10"},
      {"B", "11"},
      {"C", "12"},
      {"D", "13"},
      {"E", "14"},
      {"F", "15"},
  };
}

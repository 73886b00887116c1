package com.ixrevo.util.lang;

/**
 * GB2312 to Big5 lookup, built when the class loads as the inverse of BIG5Code: each GB2312 cell
 * gets the Big5 code of the first Big5 cell that BIG5Code maps to it. Cells that no Big5 cell maps
 * to hold "2020", the mark BIG5Code uses for a cell without a counterpart.
 */
public class GBCode {
  /** GB2312 cells in rows of 94 from lead byte 0xA1, the order BIG5Util.getGBOrder gives. */
  private static final String[] codes = new String[94 * 94];

  private static final String NONE = "2020";

  static {
    for (int i = 0; i < BIG5Code.size(); i++) {
      String gb = BIG5Code.getCode(i);
      if (gb == null || NONE.equals(gb)) {
        continue;
      }
      int order = (Integer.parseInt(gb.substring(0, 2), 16) - 0xA1) * 94
          + (Integer.parseInt(gb.substring(2, 4), 16) - 0xA1);
      if (order >= 0 && order < codes.length && codes[order] == null) {
        codes[order] = big5(i);
      }
    }
    for (int i = 0; i < codes.length; i++) {
      if (codes[i] == null) {
        codes[i] = NONE;
      }
    }
  }

  /** Big5 code of a Big5 cell order, the inverse of BIG5Util.getBIG5Order. */
  private static String big5(int order) {
    int lead = 0xA1 + order / 157;
    int cell = order % 157;
    int trail = cell < 63 ? 0x40 + cell : 0xA1 + cell - 63;
    return String.format("%02X%02X", lead, trail);
  }

  /**
   * Returns the Big5 code, as four hex digits, of the GB2312 cell at the given order. An order
   * outside 0 to 8835 throws ArrayIndexOutOfBoundsException.
   */
  public static String getCode(int index) {
    return codes[index];
  }
}

/*
 * Integer layout codes grouped by range: 1 to 9 for groups, 11 and 12 for field sets, and 21 to 25
 * for card layouts.
 */
package com.ixrevo.view.config;

public class Layout {
  public static final int NONE = 0;

  public static final int GROUP_VERTICAL = 1;
  public static final int GROUP_VERTICAL_HIDDENABLE = 2;
  public static final int GROUP_VERTICAL_HIDDEN = 3;
  public static final int GROUP_NOLABEL = 4;
  public static final int GROUP_HORIZONTAL = 6;
  public static final int GROUP_HORIZONTAL_NOLABEL = 7;
  public static final int GROUP_DOUBLE_COLS = 9;

  public static final int FIELD_SET_VERTICAL = 11;
  public static final int FIELD_SET_HORIZONTAL = 12;

  /**
   * Card codes 21 and 22 differ in where the navigator sits; 25 shows none.
   */
  public static final int CARD_TOP_NAVIGATOR = 21;
  public static final int CARD_LEFT_NAVIGATOR = 22;
  public static final int CARD_NO_NAVIGATOR = 25;
}

/*
 * Integer codes for kinds of page element, from labels and form fields to trees, charts and
 * editors.
 */
package com.ixrevo.view.config;

public class ElementType {
  public static final int LABEL = 0;
  public static final int TEXT_FIELD = 1;
  public static final int HIDDEN = 2;
  public static final int SELECT = 3;
  /**
   * Values are not contiguous: 4, 7, 9 and 10 are unassigned, so code that matches on these types
   * must not assume a dense range.
   */
  public static final int BUTTON = 5;
  public static final int RADIO = 6;
  public static final int AREA = 8;

  public static final int ANCHOR = 11;
  public static final int IMAGE = 12;
  public static final int FLASH = 13;

  public static final int PASSWORD = 20;
  public static final int RESET_BUTTON = 21;

  public static final int FILE = 25;

  public static final int IFRAME = 30;
  /**
   * Field variants from 41 upward carry the same numbers that prefix their Style names, such as
   * BUTTON_BOX 41 and "E41N".
   */
  public static final int BUTTON_BOX = 41;
  public static final int LINKED_SELECT = 42;
  public static final int SELECT_FIELD = 43;
  public static final int MULTI_SELECT_FIELD = 44;
  public static final int RADIO_FIELD = 46;
  public static final int GLOBAL_RADIO_FIELD = 48;
  public static final int CHECKBOX_FIELD = 52;
  public static final int CHECKBOX_SET = 53;
  public static final int SUGGESTION = 56;

  public static final int ORDER = 60;
  public static final int UNIT = 80;
  public static final int TREE = 85;
  public static final int CHART = 87;
  public static final int EDITOR = 91;
  public static final int STAMP = 92;
  public static final int CUSTOM = 99;
}

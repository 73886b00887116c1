/*
 * Short style name constants for rendered parts. Codes beginning with "E" mostly reuse the
 * ElementType number, so TEXT_FIELD is "E1" for type 1 and FILE is "E25" for type 25, and a
 * trailing letter marks a variant.
 */
package com.ixrevo.view.config;

public class Style {
  public static final String TEXT_FIELD = "E1";
  /**
   * A trailing "D" marks the disabled variant, as E1 becomes E1D; SELECT_FIELD also has R for
   * read-only and C for its container.
   */
  public static final String TEXT_FIELD_DISABLED = "E1D";
  public static final String SELECT = "E3";
  public static final String SELECT_DISABLED = "E3D";
  public static final String BUTTON_BAR = "E5B";
  public static final String TEXTAREA = "E8";
  /**
   * LABEL uses "E9" although ElementType.LABEL is 0, so not every E code follows the type number.
   */
  public static final String LABEL = "E9";
  public static final String TEXTAREA_DISABLED = "E8D";
  public static final String FILE = "E25";
  public static final String FILE_LINK = "E25L";
  public static final String FILE_ICON = "E25I";
  /**
   * Button-box codes end in N, O, P and D for normal, over, push and disabled, plus S and T for
   * spacing and text; E41DT combines disabled and text.
   */
  public static final String BUTTON_BOX_NORMAL = "E41N";
  public static final String BUTTON_BOX_OVER = "E41O";
  public static final String BUTTON_BOX_PUSH = "E41P";
  public static final String BUTTON_BOX_DISABLED = "E41D";
  public static final String BUTTON_BOX_SPACE = "E41S";
  public static final String BUTTON_BOX_TEXT = "E41T";
  public static final String BUTTON_BOX_DISABLED_TEXT = "E41DT";
  public static final String SELECT_FIELD = "E43";
  public static final String SELECT_FIELD_READONLY = "E43R";
  public static final String SELECT_FIELD_DISABLED = "E43D";
  public static final String SELECT_FIELD_CONTAINER = "E43C";
  public static final String MULTI_SELECT = "E44";
  public static final String MULTI_SELECT_DISABLED = "E44D";
  public static final String CHECKBOX_SET = "E53";
  public static final String PROGRESS_BAR="E68";
  public static final String PROGRESS_BAR_BAR="E68B";
  public static final String PROGRESS_BAR_NORMAL="E68N";
  public static final String PROGRESS_BAR_OVERFLOW="E68O";
  public static final String PROGRESS_BAR_INVALID="E68I";
  public static final String PROGRESS_BAR_TEXT="E68T";
  
  /**
   * Codes without "E" serve page, unit, group, card and message parts as short letter
   * abbreviations, for example GV for GROUP_VERTICAL and GVH for its hidden form.
   */
  public static final String HEADING = "PH";
  public static final String SUBHEADING = "PSH";
  public static final String SWITCH = "SW";
  public static final String UNIT_TITLE = "UT";
  public static final String UNIT_TITLE_WITHOUT_TOOLBAR = "UTWT";
  public static final String UNIT_TOOLBAR = "UBAR";
  public static final String GRID = "UG";
  public static final String GRID_FIXED = "GF";
  public static final String UNIT_BORDER = "UB";
  public static final String UNIT_BORDER_PADDING = "UBP";
  public static final String WRAPPER_BORDER = "WB";
  public static final String GRID_BORDER="GB";
  public static final String HEAD = "LH";
  public static final String HEAD_WITH_BORDER = "LHB";
  public static final String GROUP_VERTICAL = "GV";
  public static final String GROUP_VERTICAL_HIDDEN = "GVH";
  public static final String GROUP_HORIZONTAL_TITLE = "GHT";
  public static final String GROUP_HORIZONTAL_GROUP_WRAPPER = "GHW";
  public static final String GROUP_HORIZONTAL_GROUP_CELL = "GHC";
  /**
   * Group codes pair with Layout codes: layout 9, GROUP_DOUBLE_COLS, uses GDT, GDW and GDC for its
   * title, wrapper and cell.
   */
  public static final String GROUP_DOUBLE_COLS_TITLE = "GDT";
  public static final String GROUP_DOUBLE_COLS_GROUP_WRAPPER = "GDW";
  public static final String GROUP_DOUBLE_COLS_GROUP_CELL = "GDC";
  public static final String FIELDSET_VERTICAL = "FV";
  public static final String FIELDSET_HORIZONTAL = "FH";
  public static final String CARD = "CA";
  public static final String CARD_TABS = "CT";
  /**
   * Card tab state is the digit: C1 for the selected tab, C0 for an unselected one.
   */
  public static final String CARD_SELECTED = "C1";
  public static final String CARD_UNSELECTED = "C0";
  public static final String CARD_SEPARATOR_0="CS0";
  public static final String CARD_SEPARATOR = "CS";
  public static final String CARD_LINE = "CL";
  public static final String CARD_GRID = "CG";
  public static final String REQUIRED = "ER";
  public static final String NAVIGATOR_ENABLED = "NE";
  public static final String NAVIGATOR_DISABLED = "ND";
  public static final String NAVIGATOR_GO =  "NG";
  public static final String NAVIGATOR = "N";
  public static final String ROW_INSERT = "RI";
  /**
   * Message codes share "M", with a second letter for system, notice, error or success.
   */
  public static final String MESSAGE_SYSTEM = "MI";
  public static final String MESSAGE_NOTICE = "MN";
  public static final String MESSAGE_ERROR = "ME";
  public static final String MESSAGE_SUCCESS = "MS";
  public static final String VALIDATION_MARK = "V";
  public static final String NULL_DATA = "NULL";
  public static final String TRACK = "T";
  public static final String TRACK_HEAD = "TH";
  public static final String TRACK_SUM = "TS";
  public static final String HIDDEN = "H";
  /**
   * Alignment codes pair T with L, C or R horizontally and V with T, M or B vertically.
   */
  public static final String HEIGHT_100_PERCENT = "H100";
  public static final String TEXT_ALIGN_LEFT = "TL";
  public static final String TEXT_ALIGN_CENTER = "TC";
  public static final String TEXT_ALIGN_RIGHT = "TR";
  public static final String VERTICAL_ALIGN_TOP = "VT";
  public static final String VERTICAL_ALIGN_MIDDLE = "VM";
  public static final String VERTICAL_ALIGN_BOTTOM = "VB";
}

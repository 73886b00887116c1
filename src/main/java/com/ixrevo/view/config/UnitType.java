/*
 * Integer unit type codes; values 5, 6 and 8 are unassigned, so the range is sparse.
 */
package com.ixrevo.view.config;

public class UnitType {
  public static final int FORM = 1;
  public static final int LIST = 2;
  public static final int QUERY = 3;
  public static final int FRAMESET = 4;
  public static final int REPORT = 7;
  public static final int JSP = 9;
}

/*
 * Sort codes for none, character order or numeric order; the private constructor blocks
 * instantiation.
 */
package com.ixrevo.view.config;

public class SortMode {
  public static final int NONE = 0;
  public static final int CHAR = 1;
  public static final int NUMBER = 2;

  private SortMode() {}
}

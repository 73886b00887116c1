/*
 * Codes 1 to 3 naming ways to render absent data: unit, empty or text.
 */
package com.ixrevo.view.config;

public class NullDataMode {
  public static final int UNIT = 1;
  public static final int EMPTY = 2;
  public static final int TEXT = 3;
}

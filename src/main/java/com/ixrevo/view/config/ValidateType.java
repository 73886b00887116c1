/*
 * Validation codes: CHAR at 0 and VARCHAR at 1.
 */
package com.ixrevo.view.config;

public class ValidateType {
  public static final int CHAR = 0;
  public static final int VARCHAR = 1;
}

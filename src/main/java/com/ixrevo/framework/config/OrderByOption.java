/*
 * String codes for sort direction: "1" ascending, "2" descending.
 */
package com.ixrevo.framework.config;

public class OrderByOption {
  public static final String ASC = "1";
  public static final String DESC = "2";
}

/*
 * Codes for the outcome of a rejected element: removed at 0, shown as null at 1.
 */
package com.ixrevo.view.config;

public class ElementRejectResult {
  public static final int REMOVE = 0;
  public static final int SHOWNULL = 1;
}

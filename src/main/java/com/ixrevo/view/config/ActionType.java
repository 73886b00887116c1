/*
 * Integer codes for actions, from NONE at 0 through REMOVE at 4.
 */
package com.ixrevo.view.config;

public class ActionType {
  public static final int NONE = 0;
  public static final int ACTION = 1;
  public static final int DELETE_ACTION = 2;
  public static final int ADD = 3;
  public static final int REMOVE = 4;
}

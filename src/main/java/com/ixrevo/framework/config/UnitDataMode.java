package com.ixrevo.framework.config;

/**
 * Integer codes for a unit's data mode, running from 0 to 3.
 */
public class UnitDataMode {

  public static final int SQL = 1;

  public static final int SQL_PROVIDER = 0;

  public static final int MAPLIST = 2;
  
  public static final int STATIC = 3;
}

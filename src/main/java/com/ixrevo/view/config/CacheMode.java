/*
 * Integer caching codes: none at 0, static at 1, in-memory at 2.
 */
package com.ixrevo.view.config;

public class CacheMode {
  public static final int NONE = 0;
  public static final int STATIC = 1;
  public static final int MEMORY = 2;
}

/*
 * Integer codes for how a query field is matched: equality, the LIKE forms, custom, between,
 * comparisons and their LOWER_ variants. The numbers do not follow the order of declaration;
 * LIKE_PREFIX is 0 and LIKE_SUFFIX is 9. The three string constants repeat the codes 1, 3 and 4
 * for callers that hold text.
 */
package com.ixrevo.framework.config;

public class QueryMode {

  public static final int EQUAL = 1;

  public static final int LIKE = 2;

  public static final int LIKE_PREFIX = 0;

  public static final int LIKE_SUFFIX = 9;

  public static final int CUSTOM = 3;

  public static final int BETWEEN = 4;
  
  public static final int GREATER = 5; 

  public static final int GREATER_EQUAL = 6; 

  public static final int LESS = 7; 

  public static final int LESS_EQUAL = 8;

  public static final int LOWER_EQUAL = 10;

  public static final int LOWER_LIKE = 11;

  public static final int LOWER_LIKE_PREFIX = 12;

  public static final int LOWER_LIKE_SUFFIX = 13;

  public static final String EQUAL_STRING = "1";

  public static final String CUSTOM_STRING = "3";

  public static final String BETWEEN_STRING = "4";
}

/*
 * Names, prefixes and suffixes that the framework uses to build and read request parameter names.
 */
package com.ixrevo.framework.config;

public final class RequestKeywords {

  public static final String CLEAR_UNIT = "clear";

  public static final String BACK_URL = "backurl";

  public static final String AUTO_BACK = "autoback";

  public static final String GLOBAL_UNIT_MODE = "m";
  
  public static final String UNIT_MODE_SUFFIX = ".m";

  /**
   * Same text ".p" as QUERY_PRECISION_OPTION_SUFFIX, so a name ending in ".p" does not by itself
   * tell which one is meant.
   */
  public static final String PAGE_NUMBER_SUFFIX = ".p";
  
  public static final String PAGE_SIZE_SUFFIX = "_pagesize";

  public static final String ACTION_TOKEN = "_t_";
  
  public static final String UNIT = "_u_";

  public static final String UNIT_REMEMBER = "_ru_";
  
  /**
   * UNIT_PREFIX through UNIT_INSERT all take the form "u_x_" and differ in one letter, so a test
   * for "u_" alone matches every one of them.
   */
  public static final String UNIT_PREFIX = "u_u_";
  
  public static final String BAR_PREFIX = "u_b_";

  public static final String GRID_PREFIX = "u_g_";

  public static final String WRAPPER_PREFIX = "u_w_";
  
  public static final String CARD_PREFIX = "u_c_";
  
  public static final String NAV_PREFIX = "u_n_";

  public static final String UNIT_INSERT = "u_i_";

  /**
   * Each of these dot suffixes is appended to a field name to form a related parameter.
   */
  public static final String OLD_SUFFIX = ".k";
  
  public static final String VERSION_SUFFIX = ".v";

  public static final String FILE_SUFFIX = ".f";

  public static final String QUERY_TO_SUFFIX = ".t";

  public static final String QUERY_PRECISION_OPTION_SUFFIX = ".p";  

  public static final String QUERY_ORDER_SUFFIX = ".o";

  public static final String INDEX = "_i_";

  public static final String SELECT = "_s_";

  public static final String SELECT_ALL = "_sa_";

  public static final String DELETE = "_delete";

}

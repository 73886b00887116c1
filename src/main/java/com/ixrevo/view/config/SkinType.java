/*
 * String skin codes kept as text; "9" is the business skin, apart from the default and CMS codes
 * "0" to "2".
 */
package com.ixrevo.view.config;

/**
 * 皮肤类型
 */
public class SkinType {
  /**
   * 默认皮肤
   */
  public static final String DEFAULT_SKIN_ID = "0";
  /**
   * CMS插件
   */
  public static final String CMS_PLUGIN = "1";
  /**
   * CMS其他
   */
  public static final String CMS_OTHER = "2";
  public static final String BUSINESS = "9";
}

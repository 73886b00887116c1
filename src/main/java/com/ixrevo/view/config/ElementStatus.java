package com.ixrevo.view.config;

/**
 * 元素状态
 */
public class ElementStatus {
  /**
   * 不可见
   */
  public static final int INVISIBLE = 0;
  /**
   * 可见
   */
  public static final int VISIBLE = 1;
}

package com.ixrevo.view.config;

/**
 * 锁定状态
 */
public final class LockStatus {
  /**
   * 未锁定
   */
  public static final String UNLOCK = "0";
  /**
   * 已锁定
   */
  public static final String LOCK = "1";
}

/*
 * Integer codes for how a message is shown to the user.
 */
package com.ixrevo.framework.config;

public class MessageShowType {
  /**
   * 消息以HTML格式插入页面的指定位置
   */
  public static final int HTML = 1;
  /**
   * 以alert对话框弹出显示
   */
  public static final int ALERT = 2;
  public static final int DIALOG = 11;
}

/*
 * Two integer codes, 0 and 1, distinguishing toolbar elements from other elements.
 */
package com.ixrevo.view.config;

public class Block {
  public static final int TOOLBAR_ELEMENT = 0;
  public static final int ELEMENT = 1;
}

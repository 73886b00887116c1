/*
 * Integer codes for tree display types; DefaultTreeWriter picks its closing draw call from them.
 */
package com.ixrevo.view.tree.config;

/**
 * 树的类型
 */
public class TreeType {
    public static final int TREE = 1;
    public static final int BAR = 2;
    public static final int NAV = 3;
    public static final int BOX = 5;
    public static final int LIST = 6;
}

/*
 * String codes for how filtered nodes are shown: hidden or disabled.
 */
package com.ixrevo.view.tree.config;

/**
 * 节点过滤模式
 */
public class TreeFilterMode {
    public static final String INVISIBLE = "0";
    public static final String DISABLED = "1";
}

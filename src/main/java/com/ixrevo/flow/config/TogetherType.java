/*
 * Integer modes for merging branches: disabled, combined merge, or merge by line.
 */
package com.ixrevo.flow.config;

/**
 * 分支合并定义
 */
public class TogetherType {
    public static final int DISABLED = 0;   //禁止
    public static final int TOGETHER = 1;   //组合合并
    public static final int LINES = 2;      //按线合并
}

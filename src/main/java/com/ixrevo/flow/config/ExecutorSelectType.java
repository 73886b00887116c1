/*
 * Integer codes for how executors are chosen: none, one, or several.
 */
package com.ixrevo.flow.config;

/**
 * 选择类型
 */
public class ExecutorSelectType {
    public static final int NONE = 0;
    public static final int SINGLE = 1;
    public static final int MULTI = 2;
}

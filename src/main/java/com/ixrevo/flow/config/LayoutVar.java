/*
 * Lowercase string names for the layout areas: header, do, unit area, done, to-do and log.
 */
package com.ixrevo.flow.config;

public class LayoutVar {
    public static final String TOP = "top";         //头
    public static final String DO = "do";
    public static final String UNIT = "unit";         //单元区
    public static final String DONE = "done";
    public static final String TODO = "todo";
    public static final String LOG = "log";
}

/*
 * Integer modes for showing or hiding flow tracking, from SHOW at 0 to NONE at 3.
 */
package com.ixrevo.flow.config;

/**
 * 流程跟踪模式
 */
public class FlowTrackMode {
    public static final int SHOW = 0;
    public static final int HIDDEN_SHOW = 1;
    public static final int HIDDEN_HIDDEN = 2;
    public static final int NONE = 3;
}

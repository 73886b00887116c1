/*
 * Integer constants for tracing levels: off, process steps only, or all trace information.
 */
package com.ixrevo.framework.debug;

public class TrackLevel {

    /**
     * 未启用
     */
    public static final int DISABLED = 0;

    /**
     * 只记录过程
     */
    public static final int TRACK_ONLY = 1;

    /**
     * 包含所有的跟踪信息
     */
    public static final int ALL = 2;

}

/*
 * Short string style codes for flow printing, rollback, the tracking title and divider, and the
 * user-picking dialog.
 */
package com.ixrevo.flow.config;

/**
 * 流程样式
 */
public class FlowStyle {
    public static final String FLOW_PRINT = "FLP";              //流程打印
    public static final String FLOW_BACK = "FLB";              //流程回退
    public static final String FLOW_TRACT_TITLE = "FLTT";       //流程追踪，标题
    public static final String FLOW_TRACT_SPLIT = "FLTS";       //流程追踪，分割线

    public static final String FLOW_DIALOG_USERS = "FLDU";      //流程选择用户
}

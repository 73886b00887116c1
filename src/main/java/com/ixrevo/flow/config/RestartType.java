/*
 * Integer rules for when a flow may restart: never, at finished steps, at to-do steps, or at any
 * step.
 */
package com.ixrevo.flow.config;

/**
 * 流程重启动定义
 */
public class RestartType {
    public static final int DISABLED = 0;   //禁止
    public static final int FINISHED = 1;   //完成的步骤
    public static final int TODO = 2;       //待办的步骤
    public static final int ANYTIME = 3;    //任意步骤
}

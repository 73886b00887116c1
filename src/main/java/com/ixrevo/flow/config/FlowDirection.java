/*
 * Flow movement directions, each defined as a string and as an int with the same number, so either
 * form can be compared.
 */
package com.ixrevo.flow.config;

/**
 * 流程流动方向
 */
public class FlowDirection {
    /**
     * Codes run 1 to 6 and then jump to 9 for CANCEL; keep each string and int pair equal when
     * adding or changing one.
     */
    public static final String FORWARD = "1";
    public static final int FORWARD_INT = 1;
    public static final String KILL = "2";
    public static final int KILL_INT = 2;
    public static final String BACKWARD = "3";
    public static final int BACKWARD_INT = 3;
    public static final String STOP = "4";
    public static final int STOP_INT = 4;
    public static final String JUMP = "5";
    public static final int JUMP_INT = 5;
    public static final String RESET_EXECUTOR = "6";
    public static final int RESET_EXECUTOR_INT = 6;
    public static final String CANCEL = "9";
    public static final int CANCEL_INT = 9;
}

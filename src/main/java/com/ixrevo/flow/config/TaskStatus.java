package com.ixrevo.flow.config;

/**
 * 任务状态
 */
public class TaskStatus {
    public static final String TODO = "0";
    public static final int TODO_INT = 0;
    public static final String FINISHED = "1";
    public static final int FINISHED_INT = 1;
    /**
     * LOCK has only a string form, with no LOCK_INT counterpart.
     */
    public static final String LOCK = "2";
}

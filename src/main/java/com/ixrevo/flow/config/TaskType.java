package com.ixrevo.flow.config;

/**
 * 任务类型定义
 */
public class TaskType {
    /**
     * Codes below 2 are undefined here. END shares 999 with TaskID.END_INT.
     */
    public static final int MANUAL = 2; //手动任务
    public static final int SPLIT = 3;  //分解任务
    public static final int END = 999;  //结束任务
}

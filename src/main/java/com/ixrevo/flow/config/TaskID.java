/*
 * Reserved task ids as string and int pairs: negative ids mark jump and executor reset, 0 is init,
 * 1 is start and 999 is end; RESET_EXECUTOR has only a string form.
 */
package com.ixrevo.flow.config;

public class TaskID {
    public static final String RESET_EXECUTOR = "-2";       //针对当前任务重新设置执行人
    public static final String JUMP = "-1";
    public static final int JUMP_INT = -1;
    public static final String INIT = "0";
    public static final int INIT_INT = 0;
    public static final String START = "1";
    public static final int START_INT = 1;
    public static final String END = "999";
    public static final int END_INT = 999;
}

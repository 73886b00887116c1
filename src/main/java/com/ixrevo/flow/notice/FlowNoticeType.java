/*
 * Integer codes for when a task reminder fires. FlowNoticeJob deletes TIME notices after sending
 * and reschedules every other type by the task's loop period.
 */
package com.ixrevo.flow.notice;

/**
 * 功能：工作流定时提醒。
 */
public class FlowNoticeType {

	public static final int IMMEDIATELY = 0;
	public static final int TIME = 1;
	public static final int LOOP = 2;
}

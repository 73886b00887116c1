package com.ixrevo.flow.table;

/**
 * Names of the FLOW_TASK table, which defines each task of a flow. Most columns use short codes,
 * so only the constant names say what they hold. The groups cover units, parallel mode, skipping,
 * notices, the end action and the flowchart position and size.
 */
public class MFlowTask {
	
	public static final String TABLENAME="FLOW_TASK";
	public static final String FLOW_ID="fid";
	public static final String TASK_ID="tid";
	public static final String TASK_NAME="tname";
	public static final String TASK_TYPE="ttype";
	public static final String UNIT_SHOWMODE="s";
	
	/**
	 * Six numbered unit slots, each with a unit id column and a matching show-mode column; the
	 * suffix pairs them up.
	 */
	public static final String TASK_UNIT_ID1="u1";
	public static final String TASK_UNIT_SHOWMODE1="s1";
	public static final String TASK_UNIT_ID2="u2";
	public static final String TASK_UNIT_SHOWMODE2="s2";
	public static final String TASK_UNIT_ID3="u3";
	public static final String TASK_UNIT_SHOWMODE3="s3";
	public static final String TASK_UNIT_ID4="u4";
	public static final String TASK_UNIT_SHOWMODE4="s4";
	public static final String TASK_UNIT_ID5="u5";
	public static final String TASK_UNIT_SHOWMODE5="s5";
	public static final String TASK_UNIT_ID6="u6";
	public static final String TASK_UNIT_SHOWMODE6="s6";
	
	/**
	 * Settings for parallel execution and for jumping or skipping to other tasks.
	 */
	public static final String TOGETHER="t";
	public static final String SUPPORT_JUMP="i18";
	public static final String SEND_JUMP_MSG="i15";
	public static final String SAME_SKIP_TO="i16";
	public static final String NO_SKIP_TO="i19";
	
	/**
	 * Notice settings: the sending channels, then the notice type, wait and loop.
	 */
	public static final String SEND_SMS="i7";
	public static final String SEND_EMAIL="i8";
	public static final String SEND_INTERFACE="i9";
	public static final String NOTICE_TYPE="v3";
	public static final String NOTICE_WAIT="v4";
	public static final String NOTICE_LOOP="v5";
	
	public static final String SUPPORT_BACK="i2";
	public static final String TASK_END_ACTION="v2";
	public static final String NOTICE_SELECT="v6";
	public static final String NEXT_TASK_SELECT="v8";
	public static final String EXECUTOR_SELECT="i1";
	/**
	 * Position and size of the task box on the flowchart.
	 */
	public static final String FLOWCHART_X="i3";
	public static final String FLOWCHART_Y="i4";
	public static final String FLOWCHART_WIDTH="i5";
	public static final String FLOWCHART_HEIGHT="i6";
}

/*
 * Names of the FI_TASK table, one row per task instance. The processors query it by status, flow
 * and task id. FlowProcessorUtil and StopActionProcessor write status, direction and opinion, and
 * ForwardActionProcessor writes start time.
 */
package com.ixrevo.flow.table;

public class IFlowTask {
	
	public static final String TABLENAME="FI_TASK";
	public static final String FLOW_INST_ID="fiid";
	public static final String TASK_INST_ID="tiid";
	public static final String TASK_ID="taskid";	
	public static final String TASK_STATUS="taskstatus";
	public static final String START_TIME="starttime";
	public static final String FINISH_TIME="finishtime";
	public static final String DIRECTION="direction";
	public static final String SKIP_TO_TASK_ID="skiptotaskid";
	public static final String IS_LAST="islast";
	public static final String EDITOR="editor";
	public static final String ACTION_ID="actionid";
	public static final String OPINION="opinion";
	public static final String DOING="doing";
}

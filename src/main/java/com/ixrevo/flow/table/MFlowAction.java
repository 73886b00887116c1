/*
 * Names of the FLOW_ACTION table, which ties an action element of a flow task to a direction, a
 * next task and a return task.
 */
package com.ixrevo.flow.table;

public class MFlowAction {
	
	public static final String TABLENAME="FLOW_ACTION";
	public static final String FLOW_ID="fid";
	public static final String TASK_ID="tid";
	public static final String ELEMENT_ID="eid";
	public static final String DIRECTION="i5";
	public static final String STATE="v3";
	public static final String NEXT_TASK_ID="to_tid";
	public static final String RETURN_TASK_ID="skip_to_tid";
	public static final String BUSINESS_STATUS="v2";
}

/*
 * Names of the FLOW_JOIN table, which pairs a task with a previous task.
 */
package com.ixrevo.flow.table;

public class MFlowJoin {
	
	public static final String TABLENAME="FLOW_JOIN";
	
	public static final String FLOW_ID="fid";
	public static final String TASK_ID="tid";
	public static final String PREV_TASK_ID="prevtid";
}

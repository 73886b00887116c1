/*
 * Names of the FLOW_SPLIT table, which defines the branches of a split task. Each branch has a
 * decision, a compare type and an expression, plus a direction, a next task and a return task.
 */
package com.ixrevo.flow.table;

public class MFlowSplit {
	
	public static final String TABLENAME="FLOW_SPLIT";
	public static final String FLOW_ID="fid";
	public static final String TASK_ID="tid";
	public static final String SPLIT_ID="sid";
	public static final String DIRECTION="i5";
	public static final String STATE="v3";
	
	public static final String DECISION="d";
	public static final String COMPARE_TYPE="c";
	public static final String EXPRESSION="e";
	
	public static final String NEXT_TASK_ID="to_tid";
	public static final String RETURN_TASK_ID="i4";
	public static final String BUSINESS_STATUS="v2";
}

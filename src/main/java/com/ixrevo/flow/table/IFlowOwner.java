/*
 * Names of the FI_OWNER table, which pairs a task instance with its owner.
 */
package com.ixrevo.flow.table;

public class IFlowOwner {
	
	public static final String TABLENAME="FI_OWNER";
	public static final String TASK_INST_ID="tiid";
	public static final String FLOW_INST_ID="fiid";
	public static final String OWNER="owner";
}

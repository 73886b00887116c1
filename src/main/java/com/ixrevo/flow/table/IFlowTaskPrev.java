package com.ixrevo.flow.table;

/**
 * Names of the FI_TASK_PREV table, which links a task instance (tiid) to the instance before it
 * (prevtiid); FlowProcessorUtil follows these links forward.
 */
public class IFlowTaskPrev {
	
	public static final String TABLENAME="FI_TASK_PREV";
	
	public static final String ID="id";
	public static final String FLOW_INST_ID="fiid";
	public static final String PREV_TASK_INST_ID="prevtiid";
	public static final String PREV_TASK_ID="prevtaskid";
	public static final String PREV_DIRECTION="prevdirection";
	public static final String TASK_ID="taskid";
	public static final String TASK_INST_ID="tiid";
	
}

package com.ixrevo.flow.table;

/**
 * Names of the FLOW_USER table, which holds a type and expression per flow task, plus a source
 * type and source expression.
 */
public class MFlowUser {
	
	public static final String TABLENAME="FLOW_USER";
	public static final String FLOW_ID="fid";
	public static final String TASK_ID="tid";
	public static final String TYPE="etype";
	public static final String EXPRESSION="ee";
	
	public static final String SOURCE_TYPE="i3";
	public static final String SOURCE_EXPRESSION="e";
}

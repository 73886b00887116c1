/*
 * Names of the FLOW_ELEMENT table, which places elements within a flow task with their show modes.
 */
package com.ixrevo.flow.table;

public class MFlowElement {
	
	public static final String TABLENAME="FLOW_ELEMENT";
	public static final String FLOW_ID="fid";
	public static final String TASK_ID="tid";
	public static final String UNIT_INDEX="i2";
	public static final String ELEMENT_ID="eid";
	public static final String TODO_SHOW_MODE="s";
	public static final String DONE_SHOW_MODE="i1";
}

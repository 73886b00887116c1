/*
 * Names of the FI_FLOW table and its columns, one row per flow instance, keyed by fiid, with
 * content, caller, times, state and status.
 */
package com.ixrevo.flow.table;

public class IFlow {
	
	public static final String TABLENAME="FI_FLOW";
	public static final String FLOW_INST_ID="fiid";
	public static final String DOMAIN="domain";
	public static final String FLOW_ID="flowid";
	public static final String CONTENT="flowcontent";
	public static final String CALLER="caller";		
	public static final String START_TIME="flowstarttime";
	public static final String FINISH_TIME="flowfinishtime";
	public static final String STATE="state";
	public static final String STATUS="flowstatus";
	
}

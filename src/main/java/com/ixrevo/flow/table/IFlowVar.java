package com.ixrevo.flow.table;

/**
 * Names of the FI_VAR table, which holds variable values per flow instance.
 */
public class IFlowVar {
	
	public static final String TABLENAME="FI_VAR";
	
	public static final String FLOW_INST_ID="fiid";
	public static final String VAR_ID="vid";
	public static final String VAR_VALUE="vvalue";
	
}

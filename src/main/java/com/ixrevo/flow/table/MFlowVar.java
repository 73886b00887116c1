package com.ixrevo.flow.table;

/**
 * Names of the FLOW_VAR table, which defines the variables of a flow with type and default value.
 */
public class MFlowVar {
	
	public static final String TABLENAME="FLOW_VAR";
	
	public static final String FLOW_ID="fid";
	public static final String VAR_ID="vid";
	public static final String NAME="vname";
	public static final String TYPE="vtype";
	public static final String DEV="d";
	public static final String DEFAULT_VALUE="dv";
	
	/**
	 * Five comparison columns, one for each operator from less-or-equal to greater-or-equal.
	 */
	public static final String LESS_EQUAL="c1";
	public static final String LESS="c2";
	public static final String EQUAL="c3";
	public static final String GREATER="c4";
	public static final String GREATER_EQUAL="c5";
}

package com.ixrevo.flow.table;

public class SAgentFlow {
	
	/**
	 * Names of the FS_AGENT_FLOW table, linking an agent id to a domain and flow id.
	 */
	public static final String TABLENAME="FS_AGENT_FLOW";
	
	public static final String ID="id";	
	public static final String DOMAIN="domain";
	public static final String FLOWID="flowid";
	
}

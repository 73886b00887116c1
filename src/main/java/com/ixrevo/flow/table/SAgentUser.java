package com.ixrevo.flow.table;

public class SAgentUser {
	
	/**
	 * Names of the FS_AGENT_USER table, linking an agent id to a user id.
	 */
	public static final String TABLENAME="FS_AGENT_USER";
	
	public static final String ID="id";	
	public static final String USER_ID="userid";
}

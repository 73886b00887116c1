/*
 * Names of the FI_NOTICE table and its columns, which tie a notice to a flow and task instance and
 * record its send time, users and channels.
 */
package com.ixrevo.flow.table;

public class IFlowNotice {
	
	public static final String TABLENAME="FI_NOTICE";
	public static final String ID="id";
	public static final String FLOW_INST_ID="fiid";
	public static final String TASK_INST_ID="tiid";
	public static final String AUTO="auto";
	public static final String SEND_TIME="send_time";
	public static final String USERS="users";
	public static final String SMS="sms";
	public static final String EMAIL="email";
	public static final String INTERFACE="interface";
	public static final String JOB_TIME="job_time";
}

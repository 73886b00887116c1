package com.ixrevo.flow.table;

/**
 * Names of the FS_AGENT table, which records an agent entry for a user with validity, a begin and
 * end date and a remark. It also holds ordering and creator and modifier audit columns.
 */
public class SAgent {

	public static final String TABLENAME="FS_AGENT";
	
	public static final String ID="id";
	public static final String AGENT_NAME="agent_name";
	public static final String VALID="valid";
	public static final String USER_ID="userid";
	public static final String BEGIN_DATE="begin_date";
	public static final String END_DATE="end_date";
	public static final String REMARK="remark";
	public static final String ORDER="o";

	public static final String CREATOR="creator";
	public static final String CREATE_TIME="createtime";
	public static final String MODIFIER="modifier";
	public static final String MODIFY_TIME="modifytime";
}

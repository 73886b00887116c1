package com.ixrevo.flow.table;

/**
 * Names of the FLOW table, which stores flow definitions. Many column names are short codes, so
 * these constant names are the only readable link between the code and the columns. Some constants
 * name other columns rather than holding values: FLOW_INSTID_COLUMNNAME and
 * FLOW_STATUS_COLUMNNAME, and also BUSINESS_STATUS_COLUMN_NAME.
 */
public class MFlow {
	
	public static final String TABLENAME="FLOW";
	public static final String GROUP_ID="gid";
	public static final String FLOW_ID="fid";
	public static final String FLOW_NAME="fname";
	public static final String CONTENT="v7";
	public static final String UNIT_ID="u";
	public static final String ORGS="v9";
	public static final String RESTART="i8";
	
	/**
	 * These two constants are the columns whose values name the flow instance id and flow status
	 * columns.
	 */
	public static final String FLOW_INSTID_COLUMNNAME="v5";
	public static final String FLOW_STATUS_COLUMNNAME="v6";
	
	
	
	public static final String END_ACTION="a";
	public static final String BUSINESS_STATUS_COLUMN_NAME="v3";
	public static final String BUSINESS_STATUS_ENUMERATION_ID="v4";
	
	public static final String TEMPLATE="v2";
	public static final String LOG_CONFIG="v8";
	public static final String PUBLISH="i9";
	public static final String ORDER="o";
	public static final String LOCK="l";
	public static final String LOCKER="ler";
	public static final String CREATOR="lc";
	public static final String CREATE_TIME="lct";
	public static final String MENDER="lm";
	public static final String MODIFY_TIME="lmt";
	public static final String MEMO="lr";
	
	public static final String EDGE_STYLE="i7";
}

package com.ixrevo.framework.table;

/**
 * Keys of table DP. The dpid key also appears as a column in DPCONFIG and ENUMCONFIG.
 */
public class TDP {

	public static final String TABLENAME = "DP";

	public static final String DATA_PRIVILEGE_ID = "dpid";
	
	/** 唯一标识. 增长数字. */
	public static final String ID = "id";
	
	public static final String NAME = "n";
	
	/** 权限方式. String. 可以有每用户（per user）拥有，也可以有每组（per group）拥有。 */
	public static final String TYPE = "t";
	
	/** 权限表达式. String. 实际的权限调用表达式。 */
	public static final String EXPRESSION = "e";
	
	/** 授权备注. String. */
	public static final String AUTHORIZATION_REMARK = "ar";
	
	public static final String VALID = "v";

}

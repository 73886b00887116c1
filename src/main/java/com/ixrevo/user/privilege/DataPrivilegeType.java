package com.ixrevo.user.privilege;

/**
 * 数据权限类型
 *
 */
public class DataPrivilegeType
{
	/**
	 * SQL型数据权限
	 */
	public static final String SQL = "1";
	/**
	 * 值型数据权限
	 */
	public static final String VALUE = "2";

	/**
	 * SQL语句提供器型数据权限
	 */
	public static final String SQL_Provider = "5";
}

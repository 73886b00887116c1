package com.ixrevo.user.privilege;

/**
 * 权限分类
 *
 */
public class PrivilegeType
{
	/**
	 * 访问权限-数据单元的访问控制
	 */
	public static final String ACCESS_UNIT = "1";
	
	/**
	 * 访问权限-元素的访问控制
	 */
	public static final String ACCESS_ELEMENT = "2";
	
	/**
	 * 数据权限-数据单元的(行级)数据权限
	 */
	public static final String DATA_UNIT = "3";
	
	/**
	 * 数据权限-枚举类型的(行级)数据权限
	 */
	public static final String DATA_ENUMERATION = "4";
}

/*
 * Holds one resource's data privileges as DataPrivilegeFactory builds them. The two maps are keyed
 * by privilege string and hold SQL conditions, SqlProvider objects or filter values. The ids,
 * names and titles arrays run in parallel, so index i describes the same detail row in all three.
 * Instances are cached per domain and shared between callers.
 */
package com.ixrevo.user.privilege;

import java.io.Serializable;
import java.util.Map;

/**
 * 数据权限,仅允许由工厂生成
 *
 */
public class DataPrivilege implements Serializable
{
	private static final long serialVersionUID = 1l;

	/**
	 * SQL型权限定义(可以为String或者SqlProvider)
	 */
	private Map<String, Object> sqlPrivileges;

	/**
	 * 值型权限定义
	 */
	private Map<String, String> valuePrivileges;

	/**
	 * 权限标志数组,由类型_id组成
	 */
	private String[] ids;

	/**
	 * 权限名数组
	 */
	private String[] names;

	/**
	 * 权限标题数组
	 */
	private String[] titles;

	/**
	 * The protected constructor limits creation to this package and to subclasses, which is how
	 * the factory keeps control of construction.
	 */
	protected DataPrivilege()
	{

	}

	/**
	 * Arrays and maps are returned directly, not copied, so changes made through a getter reach
	 * the cached instance.
	 */
	public String[] getIds()
	{
		return ids;
	}	

	protected void setIds(String[] ids)
	{
		this.ids = ids;
	}

	public String[] getNames()
	{
		return names;
	}

	protected void setNames(String[] names)
	{
		this.names = names;
	}

	public Map<String, Object> getSqlPrivileges()
	{
		return sqlPrivileges;
	}

	public void setSqlPrivileges(Map<String, Object> sqlPrivileges) {
		this.sqlPrivileges = sqlPrivileges;
	}

	public Map<String, String> getValuePrivileges()
	{
		return valuePrivileges;
	}

	public void setValuePrivileges(Map<String, String> valuePrivileges) {
		this.valuePrivileges = valuePrivileges;
	}

	public String[] getTitles() {
		return titles;
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}
}

/*
 * Stores DataPrivilege objects in a cache chosen by domain, using a key built from privilege type
 * and resource id. The factory reads the cache first and puts in what it builds; the clear methods
 * let callers drop one entry or the whole domain's cache.
 */
package com.ixrevo.user.privilege;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

public class DataPrivilegeCache
{
	public static DataPrivilege get(String domain, String privilegeType,
			String resourceId)
	{
		String key = getKey(privilegeType, resourceId);
		return (DataPrivilege) getCache(domain).get(key);
	}

	public static void put(String domain, String privilegeType,
			String resourceId, DataPrivilege dp)
	{
		String key = getKey(privilegeType, resourceId);
		getCache(domain).put(key, dp);
	}

	public static void clear(String domain, String privilegeType,
			String resourceId)
	{	
		String key = getKey(privilegeType, resourceId);
		getCache(domain).clear(key);
	}

	public static void clearAll(String domain)
	{
		getCache(domain).clearAll();
	}

	private static Cache getCache(String domain)
	{
		return CacheUtil.getDataPrivilegeCache(domain);
	}

	/**
	 * For example, type "3" and resource "u1" give "3,u1"; a null type becomes "null" through
	 * String.valueOf.
	 */
	private static String getKey(String privilegeType, String resourceId)
	{
		return new StringBuilder(String.valueOf(privilegeType)).append(",").append(resourceId)
				.toString();
	}
}

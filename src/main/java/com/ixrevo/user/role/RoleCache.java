/*
 * Caches Role objects by role id in the global role cache; RoleFactory fills it on lookup misses.
 */
package com.ixrevo.user.role;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

public class RoleCache
{
	public static Role get(String roleId)
	{
		return (Role) getCache().get(roleId);
	}

	public static void put(String roleId, Role role)
	{
		getCache().put(roleId, role);
	}

	public static void clear(String roleId)
	{
		getCache().clear(roleId);
	}

	public static void clearAll()
	{
		getCache().clearAll();
	}

	private static Cache getCache()
	{
		return CacheUtil.getRoleCache();
	}
}

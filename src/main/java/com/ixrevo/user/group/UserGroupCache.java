/*
 * Stores and fetches UserGroup objects by id in the shared user-group cache that CacheUtil
 * supplies, looking that cache up again on every call rather than holding it in a field.
 */
package com.ixrevo.user.group;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

public class UserGroupCache {
	public static UserGroup get(String oid) {
		return (UserGroup) getCache().get(oid);
	}

	public static void put(String oid, UserGroup userGroup) {
		getCache().put(oid, userGroup);
	}

	public static void clear(String oid) {
		getCache().clear(oid);
	}

	public static void clearAll() {
		getCache().clearAll();
	}

	private static Cache getCache() {
		return CacheUtil.getUserGroupCache();
	}
}

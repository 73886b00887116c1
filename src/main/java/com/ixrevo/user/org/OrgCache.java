/*
 * Stores and fetches Org objects by id in the shared organization cache from CacheUtil, fetching
 * that cache again on every call.
 */
package com.ixrevo.user.org;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

public class OrgCache {
	public static Org get(String oid) {
		return (Org) getCache().get(oid);
	}

	public static void put(String oid, Org org) {
		getCache().put(oid, org);
	}

	public static void clear(String oid) {
		getCache().clear(oid);
	}

	public static void clearAll() {
		getCache().clearAll();
	}

	private static Cache getCache() {
		return CacheUtil.getOrganizationCache();
	}
}

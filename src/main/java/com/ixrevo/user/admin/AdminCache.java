/*
 * Static wrapper that stores, fetches and evicts Admin objects by admin id in the administrator
 * cache from CacheUtil.
 */
package com.ixrevo.user.admin;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

/**
 * 관리자 객체 캐시.
 * 
 *
 */
public class AdminCache {
	public static Admin get(String aid) {
		return (Admin)getCache().get(aid);
	}
	
	public static void put(String aid, Admin administrator) {
		getCache().put(aid, administrator);
	}
	
	public static void clear(String aid) {
		getCache().clear(aid);
	}

	public static void clearAll() {
		getCache().clearAll();
	}	
	
	/**
	 * Looked up on every call rather than held in a field.
	 */
	private static Cache getCache() {
		return CacheUtil.getAdministratorCache();
	}
}

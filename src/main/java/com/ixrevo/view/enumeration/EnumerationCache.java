/*
 * Per-domain cache of enumeration item lists keyed by enumeration id; each call looks up the
 * domain's cache through CacheUtil, so this class holds no state of its own.
 */
package com.ixrevo.view.enumeration;

import com.ixrevo.MapList;
import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

public class EnumerationCache{
	public static MapList get(String domain,String eid){
		// Gives null when no list is stored under eid.
		return (MapList)getCache(domain).get(eid);
	}
	public static void put(String domain,String eid,MapList enumeration){
		getCache(domain).put(eid,enumeration);
	}
	public static void clear(String domain,String eid){
		getCache(domain).clear(eid);
	}
	public static void clearAll(String domain){
		getCache(domain).clearAll();
	}
	private static Cache getCache(String domain){
		return CacheUtil.getEnumerationCache(domain);
	}
}

/*
 * Static helpers that store, read and remove Incrementor instances by id in the per-domain
 * incrementor cache from CacheUtil.
 */
package com.ixrevo.jdbc.generator;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

public class IncrementorCache {
	public static Incrementor get(String domain, String incrementorId) {
		return (Incrementor)getCache(domain).get(incrementorId);
	}
	
	public static void put(String domain,String incrementorId,Incrementor incrementor){
		getCache(domain).put(incrementorId, incrementor);
	}
	
	public static void clear(String domain,String incrementorId){
		getCache(domain).clear(incrementorId);
	}
	
	public static void clearAll(String domain){
		getCache(domain).clearAll();
	}
		
	/**
	 * The domain's cache is looked up again on each call; this class holds no state.
	 */
	private static Cache getCache(String domain){
		return CacheUtil.getIncrementorCache(domain);
	}
}

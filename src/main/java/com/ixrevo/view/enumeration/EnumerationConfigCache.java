/*
 * Per-domain cache of EnumerationConfig objects keyed by enumeration id, filled by
 * EnumerationConfigFactory on first lookup; there is no clear-all, so entries are dropped one id
 * at a time.
 */
package com.ixrevo.view.enumeration;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

public class EnumerationConfigCache{
	public static EnumerationConfig get(String domain,String enumerationId){
		return (EnumerationConfig)getCache(domain).get(enumerationId);
	}
	public static void put(String domain,String enumerationId,EnumerationConfig enumerationConfig){
		getCache(domain).put(enumerationId,enumerationConfig);
	}
	public static void clear(String domain,String enumerationId){
		getCache(domain).clear(enumerationId);
	}
	private static Cache getCache(String domain){
		return CacheUtil.getEnumerationConfigCache(domain);
	}
}

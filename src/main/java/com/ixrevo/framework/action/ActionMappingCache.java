/*
 * Keeps ActionMapping objects per domain in the cache from CacheUtil.getActionMappingCache, keyed
 * by unit and element id.
 */
package com.ixrevo.framework.action;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

public class ActionMappingCache {

	public static ActionMapping get(String domain, String unitId,
			String elementId) {
		return (ActionMapping) getCache(domain).get(getKey(unitId, elementId));
	}

	public static void put(String domain, String unitId, String elementId,
			ActionMapping mapping) {
		getCache(domain).put(getKey(unitId, elementId), mapping);
	}

	public static void clear(String domain, String unitId, String elementId) {
		getCache(domain).clear(getKey(unitId, elementId));
	}
	
	public static void clearAll(String domain) {
		getCache(domain).clearAll();
	}

	/**
	 * Joins the ids with a comma, e.g. unit "u1" and element "save" give "u1,save". A null id
	 * becomes the text "null".
	 */
	private static String getKey(String unitId, String elementId) {
		return new StringBuilder(String.valueOf(unitId)).append(",").append(elementId)
				.toString();
	}

	/**
	 * Looked up anew on every call rather than held in a field.
	 */
	private static Cache getCache(String domain) {
		return CacheUtil.getActionMappingCache(domain);
	}
}

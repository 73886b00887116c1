/*
 * Returns one ReadOnlyCache per region name, built on first request around a fresh MapCacheCase
 * and kept in a static map for reuse.
 */
package com.ixrevo.framework.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Provides in-memory map caches, one per region.
 */
public class MapCacheProvider implements CacheProvider {
	
	private static Map<String, Cache> caches = new HashMap<String, Cache>();

	@Override
	public Cache getCache(String regionName, Properties properties) {
		Cache c = caches.get(regionName);
		if(c == null) {
			// Each region gets its own MapCacheCase, so keys need no region prefix.
			CacheCase cc = new MapCacheCase();
			c = new ReadOnlyCache(regionName, cc);
			caches.put(regionName, c);
		}
		return c;
	}

}

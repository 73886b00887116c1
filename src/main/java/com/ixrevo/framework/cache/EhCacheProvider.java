/*
 * Hands out one ReadOnlyCache per region name and keeps it in a static map, so repeated calls
 * return the same instance. Every region wraps its own EhCacheCase around one shared ehcache, and
 * the region prefix on keys keeps the regions apart.
 */
package com.ixrevo.framework.cache;

import com.ixrevo.framework.exception.CacheException;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class EhCacheProvider implements CacheProvider {
	
	/**
	 * Created once when the class loads. Every region is stored in the single ehcache named
	 * ixrevo.
	 */
	private static net.sf.ehcache.CacheManager manager = net.sf.ehcache.CacheManager.create();
	
	/**
	 * Plain HashMap with no locking of its own, filled on first request for each region.
	 */
	private static Map<String, Cache> caches = new HashMap<String, Cache>();
	
	private final static String CACHE_NAME = "ixrevo";

	@Override
	public Cache getCache(String region, Properties properties) {
		Cache c = caches.get(region);
		if(c == null) {
			c = createCache(region);
			caches.put(region, c);
		}
		return c;
	}
	
	private Cache createCache(String region) {
		try {
			net.sf.ehcache.Cache ehCache = manager.getCache(CACHE_NAME);
			// The first region to be created adds the shared cache with the manager's defaults.
			// Later regions find it already there.
			if(ehCache == null) {
				manager.addCache(CACHE_NAME);
				ehCache = manager.getCache(CACHE_NAME);
			}
			CacheCase cc = new EhCacheCase(region, ehCache);
			return new ReadOnlyCache(region, cc);
		}catch(Exception e) {
			// Nothing is stored in caches on failure, so the next call for the region retries.
			throw new CacheException("EhCache instantiation failed: ", e);
		}
		
	}
}

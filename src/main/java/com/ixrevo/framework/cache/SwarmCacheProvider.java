package com.ixrevo.framework.cache;

import com.ixrevo.framework.exception.CacheException;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.swarmcache.CacheConfiguration;
import net.sf.swarmcache.CacheConfigurationManager;
import net.sf.swarmcache.CacheFactory;

public class SwarmCacheProvider implements CacheProvider {
	
	/**
	 * SwarmCache makes a region only once per channel, so each region is kept here, as the map and
	 * ehcache providers keep theirs.
	 */
	private static Map<String, Cache> caches = new HashMap<String, Cache>();

	@Override
	public Cache getCache(String region, Properties properties) {
		Cache c = caches.get(region);
		if(c != null) {
			return c;
		}
		try {
			// The cluster channel is set in swarmcache.properties on the classpath.
			CacheConfiguration conf = CacheConfigurationManager.getConfig();
			conf.setCacheType("LRU");
			CacheFactory factory = new CacheFactory(conf);
			CacheCase cc = new SwarmCacheCase(factory.createCache(region));
			c = new ReadOnlyCache(region, cc);
			caches.put(region, c);
			return c;
		}catch(Exception e) {
			throw new CacheException("SwarmCache instantiation failed: ", e);
		}
	}
}

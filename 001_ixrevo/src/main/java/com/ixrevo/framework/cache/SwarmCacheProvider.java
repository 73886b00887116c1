package com.ixrevo.framework.cache;

import com.ixrevo.framework.exception.CacheException;

import java.util.Properties;

import net.sf.swarmcache.CacheConfiguration;
import net.sf.swarmcache.CacheFactory;

public class SwarmCacheProvider implements CacheProvider {
	

	@Override
	public Cache getCache(String region, Properties properties) {
		// Nothing is kept between calls. Each call builds a new LRU factory and cache for the
		// region, and no Cache is reused.
		try {
			CacheConfiguration conf = new CacheConfiguration();
			conf.setCacheType("LRU");
			CacheFactory factory = new CacheFactory(conf);
			CacheCase cc = new SwarmCacheCase(factory.createCache(region));
			return new ReadOnlyCache(region, cc);
		}catch(Exception e) {
			throw new CacheException("SwarmCache instantiation failed: ", e);
		}
	}
}

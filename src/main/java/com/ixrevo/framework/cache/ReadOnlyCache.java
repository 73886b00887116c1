/*
 * Wraps a CacheCase so that put only inserts and never overwrites. Update, clear and clearAll pass
 * straight through, and every provider returns its regions in this wrapper.
 */
package com.ixrevo.framework.cache;

import com.ixrevo.framework.config.AppConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cache with read-only status
 */
public class ReadOnlyCache implements Cache {
	
	private static final Logger log = LoggerFactory.getLogger(ReadOnlyCache.class);
	
	private CacheCase cacheCase;
	
	private String region;
	
	public ReadOnlyCache(String region, CacheCase cacheCase) {
		this.region = region;
		this.cacheCase = cacheCase;
	}

	@Override
	public Object get(Object key) {
		Object o = cacheCase.get(key);
		return o;
	}

	@Override
	public boolean put(Object key, Object value) {
		Object o = cacheCase.get(key);
		// A key already holding a non-null value is left unchanged, and the caller gets false. Use
		// update to replace it.
		if(o != null) {
			return false;
		}
		// With caching disabled, nothing is stored but put still returns true. A following get
		// then returns null.
		if(AppConfig.isCacheEnabled()) {
			cacheCase.put(key, value);
		}
		return true;
	}
	
	@Override
	public void update(Object key, Object value) {
		cacheCase.update(key, value);
	}

	@Override
	public void clear(Object key) {
		cacheCase.clear(key);
	}

	@Override
	public void clearAll() {
		cacheCase.clearAll();
	}

}

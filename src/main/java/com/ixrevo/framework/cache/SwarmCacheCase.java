/*
 * Adapts a SwarmCache ObjectCache to CacheCase and turns any failure into a CacheException. Each
 * region has its own ObjectCache, so keys are used without a prefix.
 */
package com.ixrevo.framework.cache;

import com.ixrevo.framework.exception.CacheException;

import java.io.Serializable;

import net.sf.swarmcache.ObjectCache;

public class SwarmCacheCase implements CacheCase {
	
	private ObjectCache cache;
	
	public SwarmCacheCase(ObjectCache cache) {
		this.cache = cache;
	}

	@Override
	public Object get(Object key) {
		try {
		   // A key that isn't Serializable fails the cast inside the try, so the caller sees a
		   // CacheException.
		   return cache.get((Serializable)key);
		}catch(Exception e) {
			throw new CacheException("SwarmCache get failed:", e);
		}
	}

	@Override
	public void put(Object key, Object value) {
		try {
		   cache.put((Serializable)key, value);
		}catch(Exception e) {
			throw new CacheException("SwarmCache put failed:", e);
		}
	}

	@Override
	public void update(Object key, Object value) {
		try {
			// Between the clear and the put, readers find no entry for the key. If the put fails,
			// the old value is already gone.
			cache.clear((Serializable)key);
			cache.put((Serializable)key, value);
		}catch(Exception e) {
			throw new CacheException("SwarmCache update failed:", e);
		}
	}

	@Override
	public void clear(Object key) {
		try {
		    cache.clear((Serializable)key);	
		}catch(Exception e) {
			throw new CacheException("SwarmCache clear failed:", e);
		}
	}

	@Override
	public void clearAll() {
		try {
		    // Only this region's ObjectCache is emptied.
		    cache.clearAll();	
		}catch(Exception e) {
			throw new CacheException("SwarmCache clearAll failed:", e);
		}
	}

}

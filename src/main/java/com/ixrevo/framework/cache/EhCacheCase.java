/*
 * Adapts one region of a shared ehcache to CacheCase by giving each key a region prefix, and turns
 * any failure into a CacheException. Reads unwrap the stored Element, while put and update both
 * write a new Element under the prefixed key.
 */
package com.ixrevo.framework.cache;

import com.ixrevo.framework.exception.CacheException;

import net.sf.ehcache.Element;

public class EhCacheCase implements CacheCase {
	
	private net.sf.ehcache.Cache ehCache;
	private String region;
	
	public EhCacheCase(String region, net.sf.ehcache.Cache ehCache) {
		this.region = region;
		this.ehCache = ehCache;
	}

	@Override
	public Object get(Object key) {
		try {
			Element elem =  ehCache.get(getKey(key));
			// A missing key yields a null Element, so get returns null, which ReadOnlyCache.put
			// treats as absent.
			return elem == null? null : elem.getObjectValue();
		}catch(Exception e) {
			throw new CacheException("ehcache get failed:", e);
		}
	}

	@Override
	public void put(Object key, Object value) {
		try {
		    ehCache.put(new Element(this.getKey(key), value));
		}catch(Exception e) {
			throw new CacheException("ehcache put failed:", e);
		}
	}

	@Override
	public void update(Object key, Object value) {
		try {
			key = this.getKey(key);
		    // Builds the prefixed key once and stores the new element under it, whether or not
		    // an entry already exists.
		    ehCache.put(new Element(key, value));
		}catch(Exception e) {
			throw new CacheException("ehcache update failed:", e);
		}
	}

	@Override
	public void clear(Object key) {
		try {
		    ehCache.remove(getKey(key));	
		}catch(Exception e) {
			throw new CacheException("ehcache clear failed:", e);
		}
	}

	@Override
	public void clearAll() {
		try {
		    // This empties the whole backing ehcache, including entries stored under other
		    // regions' prefixes.
		    ehCache.removeAll();	
		}catch(Exception e) {
			throw new CacheException("ehcache clearAll failed:", e);
		}
	}
	
	/**
	 * Region "user" and key 42 give "user@42", so regions in one ehcache keep equal keys apart.
	 */
	private String getKey(Object key) {
		return region + "@" + key;
	}

}

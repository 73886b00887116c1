/*
 * Keeps cached entries in one HashMap. Every operation locks the instance, so calls from different
 * threads run one at a time.
 */
package com.ixrevo.framework.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache case backed by a HashMap, one per region (see MapCacheProvider).
 */
public class MapCacheCase implements CacheCase {

	private static final long serialVersionUID = 1L;

	private Map<Object, Object> map = new HashMap<Object, Object>();

	public MapCacheCase() {
	}

	@Override
	public synchronized Object get(Object key) {
		return map.get(key);
	}

	@Override
	public synchronized void put(Object key, Object value) {
		map.put(key, value);
	}

	/**
	 * Same as put: an absent key is added, not rejected.
	 */
	@Override
	public synchronized void update(Object key, Object value) {
		map.put(key, value);
	}

	@Override
	public synchronized void clear(Object key) {
		map.remove(key);
	}

	@Override
	public synchronized void clearAll() {
		map.clear();
	}

}

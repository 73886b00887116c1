package com.ixrevo.framework.cache;

import java.io.Serializable;

/**
 * Backend adapter behind ReadOnlyCache. The ehcache and SwarmCache versions wrap every backend
 * failure in CacheException.
 */
public interface CacheCase extends Serializable {

	/**
	 * Get the value by the key, else return null.
	 */
	Object get(Object key);
    
    /**
	 * Put key and value
	 */
    void put(Object key, Object value);
    
    /**
	 * Update the value of a key
	 */
    void update(Object key, Object value);
    
    /**
	 * Remove the cached value of a key
	 */
    void clear(Object key);
    
    /**
	 * Remove all cached values.
	 */
    void clearAll();
}

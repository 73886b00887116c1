package com.ixrevo.framework.cache;

import java.io.Serializable;

/**
 * Every region handed out by the providers is a ReadOnlyCache wrapped around a CacheCase.
 */
public interface Cache extends Serializable {

	/**
	 * Get the value of a key
	 */
    Object get(Object key);
    
    /**
	 * Put key and value
	 */
    boolean put(Object key, Object value);
    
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

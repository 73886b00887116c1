package com.ixrevo.framework.cache;

import java.util.Properties;

public interface CacheProvider {
	
	/**
     * Get a cache by a regionName. If the regionName is not exist, then create the cache.
     * @param regionName
     * @param properties
     * @return
     */
    Cache getCache(String regionName, Properties properties);

}

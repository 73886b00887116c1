package com.ixrevo.framework.cache;

import com.ixrevo.Path;
import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.framework.util.L;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Cache Manager could get caches from ehcache, swarmcache or map memory.
 */
public class CacheManager {
	
	private static final Logger log = LoggerFactory.getLogger(CacheManager.class);
	
	private static CacheProvider cacheProvider = null; 
	
	static {
		// Stays true when the license file cannot be read or parsed, so the configured provider is
		// then used.
		boolean enable = true;
		try {
			L l = L.fromXML(Path.getHomePath() + "/license.xml");
			enable = "8".equals(l.getCode().substring(10, 11));
		}catch(Exception e) {
			// license not readable: keep the configured provider
		}
        String provider = GlobalSettings.getCacheProvider();
		// When enable is false, the map cache is used whatever the provider name, even an
		// unsupported one.
		if(provider.equals("mapcache") || !enable) {
			cacheProvider = new MapCacheProvider();
		}else if(provider.equals("ehcache")){
        	cacheProvider = new EhCacheProvider();
        }else if(provider.equals("swarmcache")) {
        	cacheProvider = new SwarmCacheProvider();
        }else {
        	// Thrown during class initialization, so CacheManager cannot be loaded at all with an
        	// unknown provider name.
        	log.error("unsupported cache provider : "+provider);
        	throw new ConfigurationException("unsupported cache provider : "+provider);
        }

		
	}
    
    /**
     * Get a cache by a regionName. If the regionName is not exist, then the provider creates the cache.
     * @param regionName
     * @return
     */
    public synchronized static Cache getCache(String regionName){
    	// Synchronized because the map and ehcache providers keep their regions in a plain
    	// HashMap.
    	return cacheProvider.getCache(regionName, null);
    }

}

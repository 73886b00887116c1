/*
 * Returns one shared Incrementor per domain and lower-cased id, building it and putting it in
 * IncrementorCache on the first request.
 */
package com.ixrevo.jdbc.generator;

import com.ixrevo.util.Checker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IncrementorFactory {

	private static final Logger log = LoggerFactory.getLogger(IncrementorFactory.class);
	
	/**
	 * Synchronized so two callers cannot both miss the cache and build two instances that each
	 * reserve a seed block; an empty domain or id is logged and gives null.
	 */
	public static synchronized Incrementor getIncrementor(String domain,String id){
		if(Checker.isEmpty(domain)||Checker.isEmpty(id)){
			log.error(new StringBuilder("empty arguments is not acceptable: domain=")
				.append(domain).append(" id=").append(id).toString());
			return null;
		}
		id = id.toLowerCase();
		Incrementor i = IncrementorCache.get(domain, id);
		if(i==null){
			i = new Incrementor(domain,id);
			IncrementorCache.put(domain, id, i);
		}
		return i;
	}
}

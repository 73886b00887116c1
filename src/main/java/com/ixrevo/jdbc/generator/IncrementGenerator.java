/*
 * Gets the shared Incrementor for this domain and id on every call and returns its next value; an
 * empty id is rejected when the generator is built.
 */
package com.ixrevo.jdbc.generator;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.exception.TableConfigurationException;
import com.ixrevo.util.Checker;

public class IncrementGenerator implements Generator{

	private String domain;
	private String id;
	
	public IncrementGenerator(String domain,String id){
		if(Checker.isEmpty(id)){
			throw new TableConfigurationException("IncrementGenerator could not be created without incrementorId!");
		}
		this.domain=domain;
		this.id=id;
	}

	@Override
	public String generate(DB db, String column, boolean insert) {
		// The factory keys on the domain and the lower-cased id, so generators with the same pair
		// advance one counter.
		Incrementor incrementor = IncrementorFactory.getIncrementor(domain, id);
		return incrementor.next();
	}
	
}

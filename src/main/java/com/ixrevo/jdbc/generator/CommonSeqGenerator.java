/*
 * Gets the next value of the sequence named by NAME from the database object in the DB's JDBC
 * settings, so it only works with DB instances that are DBImpl; the column and insert arguments
 * are not used.
 */
package com.ixrevo.jdbc.generator;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.impl.DBImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonSeqGenerator implements Generator{
	
	private static final Logger log = LoggerFactory.getLogger(CommonSeqGenerator.class);
	
	private static final String NAME = "IXREVO_SEQ";

	@Override
	public String generate(DB db, String column, boolean insert) {
		try {
			return ((DBImpl)db).getJDBCSettings().getDatabase().getSequenceNextValue(db, NAME);
		} catch (Exception e) {
			// Any failure, including a failed cast, is logged and rethrown.
			log.error("could not get sequence next value :",e);
			throw new IllegalStateException("could not get sequence next value", e);
		}
	}

}

/*
 * Reads the next value of the Oracle sequence COMMON_SEQ through the given DB and returns the
 * first column of the first result row as text; column and insert are unused.
 */
package com.ixrevo.jdbc.generator;

import com.ixrevo.MapList;
import com.ixrevo.jdbc.DB;

/**
 * Oracle临时序列类，序列名称为COMMON_SEQ。
 *
 */
public class OracleSeqGenerator implements Generator {

	private static final String SQL = "select COMMON_SEQ.nextval from dual";
	
	@Override
	public String generate(DB db, String column, boolean insert) {
		try {
			MapList list = db.query(SQL);
			return list.getRow(0).get(0);
		} catch (Exception e) {
			// Any failure is passed on to the caller.
			throw new RuntimeException("Cannot read next value of COMMON_SEQ", e);
		}
	}

}

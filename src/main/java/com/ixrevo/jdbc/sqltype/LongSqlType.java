/*
 * Maps BIGINT columns through Java long and decimal text, returning null for SQL NULL. Writes use
 * Long.parseLong.
 */
package com.ixrevo.jdbc.sqltype;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 长整型(long)
 */
public class LongSqlType extends NullableSqlType {

	private static final long serialVersionUID = 1L;

	public String get(ResultSet rs, String name, int columnType) throws SQLException {
		long value = rs.getLong(name);
		if (rs.wasNull()) {
			return null;
		}else {
			return Long.toString(value);
		}		
	}

	public String get(ResultSet rs, int index) throws SQLException {
		long value = rs.getLong(index);
		if (rs.wasNull()) {
			return null;
		}else {
			return Long.toString(value);
		}
	}

	public void setNotNull(PreparedStatement st, String value, int index) throws SQLException {
		// Long.parseLong throws NumberFormatException for text outside the long range or with a
		// fraction.
		st.setLong(index, Long.parseLong(value));
	}
	
	public int sqlType() {
		return java.sql.Types.BIGINT;
	}
}

/*
 * Maps SMALLINT columns through Java short and decimal text, returning null for SQL NULL.
 * Short.parseShort rejects values outside -32768 to 32767 with NumberFormatException.
 */
package com.ixrevo.jdbc.sqltype;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 短整型(short)
 */
public class ShortSqlType extends NullableSqlType {

	private static final long serialVersionUID = 1L;
	
	public String get(ResultSet rs, String name, int columnType) throws SQLException {
		short value = rs.getShort(name);
		if (rs.wasNull()) {
			return null;
		}else {
			return Short.toString(value);
		}
	}

	public String get(ResultSet rs, int index) throws SQLException {
		short value = rs.getShort(index);
		if (rs.wasNull()) {
			return null;
		}else {
			return Short.toString(value);
		}
	}

	public void setNotNull(PreparedStatement st, String value, int index) throws SQLException {
		st.setShort(index, Short.parseShort(value));		
	}

	public int sqlType() {
		return java.sql.Types.SMALLINT;
	}
}

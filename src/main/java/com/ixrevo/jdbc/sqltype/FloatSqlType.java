/*
 * Maps FLOAT columns through Java float. Reads give Float.toString text, so a stored 2 comes back
 * as "2.0", and SQL NULL reads as null.
 */
package com.ixrevo.jdbc.sqltype;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 数值(float)
 */
public class FloatSqlType extends NullableSqlType {

	private static final long serialVersionUID = 1L;

	public String get(ResultSet rs, String name, int columnType) throws SQLException {
		float value = rs.getFloat(name);
		if (rs.wasNull()) {
			return null;
		}else {
			return Float.toString(value);
		}
	}

	public String get(ResultSet rs, int index) throws SQLException {
		float value = rs.getFloat(index);
		if (rs.wasNull()) {
			return null;
		}else {
			return Float.toString(value);
		}
	}

	public void setNotNull(PreparedStatement st, String value, int index)
			throws SQLException {
		// Float.parseFloat throws NumberFormatException for non-numeric text.
		st.setFloat(index, Float.parseFloat(value));
	}
	
	public int sqlType() {
		return java.sql.Types.FLOAT;
	}
}

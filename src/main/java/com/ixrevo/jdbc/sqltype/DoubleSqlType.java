/*
 * Maps DOUBLE columns through Java double. Reads give Double.toString text, so a stored 1 comes
 * back as "1.0", and SQL NULL reads as null.
 */
package com.ixrevo.jdbc.sqltype;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 数值(double)
 */
public class DoubleSqlType extends NullableSqlType {

	private static final long serialVersionUID = 1L;

	public String get(ResultSet rs, String name, int columnType) throws SQLException {
		double value = rs.getDouble(name);
		if (rs.wasNull()) {
			return null;
		}else {
			return Double.toString(value);
		}
	}

	public String get(ResultSet rs, int index) throws SQLException {
		double value = rs.getDouble(index);
		if (rs.wasNull()) {
			return null;
		}else {
			return Double.toString(value);
		}
	}

	protected void setNotNull(PreparedStatement st, String value, int index)
			throws SQLException {
		// Double.parseDouble throws NumberFormatException for text that is not a number.
		st.setDouble(index, Double.parseDouble(value));
	}
	
	public int sqlType() {
		return java.sql.Types.DOUBLE;
	}
}

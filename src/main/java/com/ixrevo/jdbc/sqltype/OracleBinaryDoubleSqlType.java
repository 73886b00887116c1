/*
 * Reads a column as the driver's string form, returning null for SQL NULL, and writes values as
 * Java double under the type code sqlType reports.
 */
package com.ixrevo.jdbc.sqltype;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OracleBinaryDoubleSqlType extends NullableSqlType {

	private static final long serialVersionUID = 1L;

	public String get(ResultSet rs, String name, int columnType)
			throws SQLException {

		String value = rs.getString(name);
		if (rs.wasNull()) {
			return null;
		} else {
			return value;
		}
	}

	public String get(ResultSet rs, int index) throws SQLException {
		String value = rs.getString(index);
		if (rs.wasNull()) {
			return null;
		} else {
			return value;
		}
	}

	protected void setNotNull(PreparedStatement st, String value, int index)
			throws SQLException {
		// Double.parseDouble throws NumberFormatException for text that is not a number.
		st.setDouble(index, Double.parseDouble(value));
	}

	public int sqlType() {
		return 101;// OracleTypes.BINARY_DOUBLE;
	}
}

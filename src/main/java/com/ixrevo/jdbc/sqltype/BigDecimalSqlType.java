/*
 * Maps NUMERIC columns to and from BigDecimal's string form, returning null for SQL NULL.
 */
package com.ixrevo.jdbc.sqltype;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BigDecimalSqlType extends NullableSqlType {

	private static final long serialVersionUID = 1L;

	public String get(ResultSet rs, String name, int columnType) throws SQLException {
		// wasNull only reports on the last value read, so the getter call must come before it.
		BigDecimal value = rs.getBigDecimal(name);
		if (rs.wasNull()) {
			return null;
		}else {
			return value.toString();
		}
	}

	public String get(ResultSet rs, int index) throws SQLException {
		BigDecimal value = rs.getBigDecimal(index);
		if (rs.wasNull()) {
			return null;
		}else {
			return value.toString();
		}
	}

	public void setNotNull(PreparedStatement st, String value, int index)
			throws SQLException {
		// new BigDecimal throws NumberFormatException for text that is not a decimal number.
		st.setBigDecimal(index, new BigDecimal(value));
	}

	public int sqlType() {
		return java.sql.Types.NUMERIC;
	}
}

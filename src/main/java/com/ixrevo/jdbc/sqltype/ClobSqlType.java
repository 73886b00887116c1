/*
 * Reads CLOB columns as whole strings and writes strings as character streams. SQL NULL reads as
 * null, while a present but empty clob reads as the empty string.
 */
package com.ixrevo.jdbc.sqltype;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 文本大对象(clob)
 */
public class ClobSqlType extends NullableSqlType {

	private static final long serialVersionUID = 1L;

	public String get(ResultSet rs, String name, int columnType) throws SQLException {
		Clob clob = rs.getClob(name);
		if (rs.wasNull()) {
			return null;
		}
		else if (clob == null || clob.length() == 0) {
			// A non-null clob of length 0 gives "" rather than null.
			return "";
		}
		else {
			// Clob positions start at 1. The int cast limits the read to a length that fits in an
			// int.
			return clob.getSubString(1, (int) clob.length());
		}
	}

	public String get(ResultSet rs, int index) throws SQLException {
		Clob clob = rs.getClob(index);
		if (rs.wasNull()) {
			return null;
		}
		else if (clob == null || clob.length() == 0) {
			return "";
		}
		else {
			return clob.getSubString(1, (int) clob.length());
		}
	}

	protected void setNotNull(PreparedStatement st, String value, int index)
			throws SQLException {
		// The value is wrapped in ClobImpl so it can be streamed with its length.
		ClobImpl clob = new ClobImpl(value);
		st.setCharacterStream(index, clob.getCharacterStream(), (int) clob
				.length());
	}
	
	public int sqlType() {
		return java.sql.Types.CLOB;
	}
}

/*
 * Reads timestamps as text without a trailing ".0" and writes them through SqlDateUtil. As a
 * version type, each seed and next returns the current time in milliseconds as text.
 */
package com.ixrevo.jdbc.sqltype;

import com.ixrevo.jdbc.util.SqlDateUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * 时间戳(timestamp)
 */
public class OracleTimestampSqlType extends NullableSqlType implements VersionSqlType {

	private static final long serialVersionUID = 1L;
	
	public String get(ResultSet rs, String name, int columnType) throws SQLException {
		// The Timestamp getter is used only when the caller reports a TIMESTAMP column. A null
		// timestamp, or any other column type, falls through to getObject below.
		if( columnType == java.sql.Types.TIMESTAMP ) {
			Timestamp timestamp = rs.getTimestamp(name);
			if (timestamp != null ) {
				String value = timestamp.toString();
				// A value such as "12:30:45.0" becomes "12:30:45". A value with any other fraction
				// keeps it.
				if ( value != null && value.endsWith(".0") )
					value = value.substring(0, value.length() - 2);
				return value;
			}
		}
		
		Object temp = rs.getObject(name);		
		if ( temp == null) return null;
		String value = temp.toString();
		return value.endsWith(".0") ? value.substring(0, value.length() - 2) : value;
	}

	public String get(ResultSet rs, int index) throws SQLException {
		Object temp = rs.getObject(index);
		if ( temp == null) return null;
		String value = temp.toString();
		return value.endsWith(".0") ? value.substring(0, value.length() - 2) : value;
	}

	public void setNotNull(PreparedStatement st, String value, int index)
			throws SQLException {
		// An empty string that reaches this method is bound as SQL NULL rather than being parsed.
		if ("".equals(value)) 
			st.setNull(index, this.sqlType());
		else
			st.setTimestamp(index, SqlDateUtil.getSqlTimestamp(value));
	}
	
	public int sqlType() {
		return java.sql.Types.TIMESTAMP;
	}

	public String seed() {
		return Long.toString(System.currentTimeMillis());
	}

	public String next(String current) {
		// The current value is ignored, so each new version is simply a fresh clock reading.
		return seed();
	}
}

/*
 * Maps INTEGER columns to decimal strings and also serves as a version type. Version numbers start
 * at "0", and each next adds one, so "41" becomes "42".
 */
package com.ixrevo.jdbc.sqltype;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 数值(int)
 */
public class IntegerSqlType extends NullableSqlType implements VersionSqlType {

	private static final long serialVersionUID = 1L;

	public String get(ResultSet rs, String name, int columnType) throws SQLException {
		int value = rs.getInt(name);
		if (rs.wasNull()) {
			return null;
		}else {
			return Integer.toString(value);
		}		
	}

	public String get(ResultSet rs, int index) throws SQLException {
		int value = rs.getInt(index);
		if (rs.wasNull()) {
			return null;
		}else {
			return Integer.toString(value);
		}		
	}

	public void setNotNull(PreparedStatement st, String value, int index)
			throws SQLException {
		// An empty string that reaches this method is bound as SQL NULL rather than being parsed.
		if ("".equals(value)) 
			st.setNull(index, this.sqlType());
		else 
			st.setInt(index, Integer.parseInt(value));	
	}
	
	public int sqlType() {
		return java.sql.Types.INTEGER;
	}

	public String next(String current) {
		// The current value must be an int in text form. At Integer.MAX_VALUE, adding one wraps
		// around to Integer.MIN_VALUE.
		return Integer.toString(Integer.parseInt(current) + 1);
	}

	public String seed() {
		return "0";
	}
}

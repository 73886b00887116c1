/*
 * Reads and writes a float column. The two readers format differently: by name the exact binary
 * value is printed, so 0.1f reads as "0.100000001490116119384765625", while by index
 * Float.toString gives "0.1".
 */
package com.ixrevo.jdbc.sqltype;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OracleBinaryFloatSqlType extends NullableSqlType {

	private static final long serialVersionUID = 1L;

	public String get(ResultSet rs, String name, int columnType)
			throws SQLException {
		
		float value = rs.getFloat(name);
		if (rs.wasNull()) {
			return null;
		} else {
			return float2String(value);
		}
	}
	
	private String float2String(float f) {
		// new BigDecimal(float) widens the float to double and keeps its exact binary expansion
		// without rounding.
		BigDecimal bd = new BigDecimal(f);
		return bd.toString();
	}

	public String get(ResultSet rs, int index) throws SQLException {
		float value = rs.getFloat(index);
		if (rs.wasNull()) {
			return null;
		} else {
			return Float.toString(value);
		}
	}

	public void setNotNull(PreparedStatement st, String value, int index)
			throws SQLException {
		st.setFloat(index, Float.parseFloat(value));
	}

	public int sqlType() {
		return 100;// OracleTypes.BINARY_FLOAT;
	}
}

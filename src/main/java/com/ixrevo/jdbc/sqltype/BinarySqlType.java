/*
 * Stores an int as VARBINARY. On write, decimal text is parsed and turned into bytes by BytesUtil;
 * on read, the bytes are turned back into an int and returned as decimal text.
 */
package com.ixrevo.jdbc.sqltype;

import com.ixrevo.util.BytesUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 二进制
 */
public class BinarySqlType extends NullableSqlType {

	private static final long serialVersionUID = 1L;

	public String get(ResultSet rs, String name, int columnType) throws SQLException {
		byte value[] = rs.getBytes(name);
		if (rs.wasNull()) {
			return null;
		}else {
			return Integer.toString(BytesUtil.toInt(value));
		}			
	}

	public String get(ResultSet rs, int index)
	throws SQLException {
		byte value[] = rs.getBytes(index);
		if (rs.wasNull()) {
			return null;
		}else {
			return Integer.toString(BytesUtil.toInt(value));
		}
	 	 
	}

	public void setNotNull(PreparedStatement st, String value, int index)
			throws SQLException {
		
		// Integer.parseInt throws NumberFormatException for text outside the int range or with a
		// fraction.
		st.setBytes(index, BytesUtil.toBytes(Integer.parseInt(value)));		

	}

	public int sqlType() {
		return java.sql.Types.VARBINARY;
	}
}

/*
 * Binds and reads BLOB columns: a bound value is a file path whose bytes are streamed into the
 * statement, while reads only report whether the column is null.
 */
package com.ixrevo.jdbc.sqltype;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 二进制大对象(blob)
 */
public class BlobSqlType extends NullableSqlType {
	private static final Logger log = LoggerFactory.getLogger(BlobSqlType.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Returns null for a SQL NULL and the empty string otherwise, never the bytes; wasNull() is
	 * only meaningful after the getBinaryStream call.
	 */
	public String get(ResultSet rs, String name, int columnType) throws SQLException {
		rs.getBinaryStream(name);
		if (rs.wasNull()) {
			return null;
		}
		return "";
	}

	public String get(ResultSet rs, int index) throws SQLException {
		rs.getBinaryStream(index);
		if (rs.wasNull()) {
			return null;
		}
		return "";
	}

	/**
	 * value 为要写入的文件路径。
	 */
	protected void setNotNull(PreparedStatement st, String value, int index)
			throws SQLException {
		try {
			File file = new File(value);
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
			st.setBinaryStream(index, in, (int) file.length());
		}catch(Exception e) {
			log.error("PreparedStatement.set error", e);
			throw new SQLException(e.getMessage());
		}
	}

	public int sqlType() {
		return java.sql.Types.BLOB;
	}
}

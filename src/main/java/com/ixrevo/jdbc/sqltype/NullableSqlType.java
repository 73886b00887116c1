/*
 * Base for the SQL types that bind nullable string values. set logs each parameter, binds SQL NULL
 * of the subclass's sqlType when Checker finds the value empty, and otherwise passes it to the
 * subclass's setNotNull.
 */
package com.ixrevo.jdbc.sqltype;

import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.util.JDBCLogger;
import com.ixrevo.util.Checker;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * 空值时设置 SQL NULL，否则交由子类设置参数。
 */
public abstract class NullableSqlType implements SqlType {

	private static final long serialVersionUID = 1L;

	/**
	 * Final, so every subclass gets the same logging and null handling. Subclasses supply only
	 * setNotNull.
	 */
	public final void set(DBImplementor db, PreparedStatement st, String value, int index)
	throws SQLException {
		JDBCLogger.logParameter(db, index, value);

		if ( Checker.isEmpty(value) ) st.setNull(index, sqlType());
		else setNotNull(st, value, index);
	}

	protected abstract void setNotNull(PreparedStatement st, String value, int index)
	throws SQLException;
}

/*
 * Adds a precision, read from the row once at construction, and puts it in place of the "$p"
 * marker in the dialect's SQL type name.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.Row;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.util.StringUtil;

public abstract class PrecisionType extends AbstractType {
	private static final long serialVersionUID = 1L;
	private static final String PRECISION_PLACEHOLDER = "$p";
	protected int precision;

	public PrecisionType(Row recorder) {
		// Reads key "l", passing 50 as the default.
		precision = recorder.getInt("l", 50);
	}

	public String getSqlTypeName(Database dialect) {
		String sqlType = super.getSqlTypeName(dialect);
		return dealwithPresision(sqlType);
	}

	/**
	 * For example, precision 120 is handed to StringUtil.replace as the text "120" together with
	 * the "$p" marker.
	 */
	private String dealwithPresision(String typename) {
		return StringUtil.replace(typename, PRECISION_PLACEHOLDER,
				Integer.toString(precision));
	}

}

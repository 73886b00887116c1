/*
 * Extends PrecisionType with a scale read from key "s", with 0 passed as the default. The
 * inherited lookup handles "$p" first, and then "$s" is replaced in that result.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.Row;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.util.StringUtil;

public abstract class ScaleType extends PrecisionType {
	private static final long serialVersionUID = 1L;
	private static final String SCALE_PLACEHOLDER = "$s";
	protected int scale;

	public ScaleType(Row recorder) {
		// super must run first so the precision is set before the scale is read.
		super(recorder);
		scale = recorder.getInt("s", 0);
	}

	public String getSqlTypeName(Database dialect) {
		String sqlType = super.getSqlTypeName(dialect);
		return dealwithScale(sqlType);
	}

	/**
	 * For example, a scale of 2 is passed to StringUtil.replace as "2" with the "$s" marker.
	 */
	private String dealwithScale(String typename) {
		return StringUtil.replace(typename, SCALE_PLACEHOLDER,
				Integer.toString(scale));
	}
}

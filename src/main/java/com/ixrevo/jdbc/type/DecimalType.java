/*
 * Scale-bearing type with code 23, which TypeFactory builds from the row, so both precision and
 * scale come from it. Input goes through StringUtil.clearSpace; values pass unchanged.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.Row;
import com.ixrevo.util.StringUtil;

public class DecimalType extends ScaleType {
	private static final long serialVersionUID = 1L;

	public DecimalType(Row recorder) {
		super(recorder);
	}

	public int code() {
		return 23;
	}

	public String getTypeName() {
		return "decimal";
	}

	public String formatInput(String input) {
		return StringUtil.clearSpace(input);
	}

	public String formatValue(String value) {
		return value;
	}
}

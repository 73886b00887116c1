/*
 * Precision-bearing type with code 41, which TypeFactory maps to it. Its precision comes from the
 * row, and input and values pass unchanged.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.Row;

public class ClobType extends PrecisionType {
	private static final long serialVersionUID = 1L;

	public ClobType(Row recorder) {
		super(recorder);
	}

	public int code() {
		return 41;
	}

	public String getTypeName() {
		return "clob";
	}

	public String formatInput(String input) {
		return input;
	}

	public String formatValue(String value) {
		return value;
	}
}

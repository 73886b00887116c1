/*
 * Precision-bearing type with code 2, which TypeFactory maps to it. Its precision comes from the
 * row, and input and values are returned unchanged.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.Row;

public class VarcharType extends PrecisionType {
	private static final long serialVersionUID = 1L;

	public VarcharType(Row recorder) {
		super(recorder);
	}

	public int code() {
		return 2;
	}

	public String getTypeName() {
		return "varchar";
	}

	public String formatInput(String input) {
		return input;
	}

	public String formatValue(String value) {
		return value;
	}
}

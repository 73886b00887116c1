/*
 * Precision-bearing type with code 1, which TypeFactory maps to it. Its precision comes from the
 * row, and input and values pass unchanged.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.Row;

public class CharType extends PrecisionType {
	private static final long serialVersionUID = 1L;

	public CharType(Row recorder) {
		super(recorder);
	}

	public int code() {
		return 1;
	}

	public String getTypeName() {
		return "char";
	}

	public String formatInput(String input) {
		return input;
	}

	public String formatValue(String value) {
		return value;
	}
}

/*
 * Precision-bearing type with code 43, which TypeFactory maps to it. Its precision comes from the
 * row, and input and values pass unchanged.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.Row;

public class BlobType extends PrecisionType {
	private static final long serialVersionUID = 1L;

	public BlobType(Row recorder) {
		super(recorder);
	}

	public int code() {
		return 43;
	}

	public String getTypeName() {
		return "blob";
	}

	public String formatInput(String input) {
		return input;
	}

	public String formatValue(String value) {
		return value;
	}
}

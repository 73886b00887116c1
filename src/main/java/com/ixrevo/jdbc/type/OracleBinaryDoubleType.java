/*
 * Type with code 101, which TypeFactory maps to it. Input goes through StringUtil.clearSpace;
 * values are returned unchanged.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.util.StringUtil;

public class OracleBinaryDoubleType extends AbstractType {
	private static final long serialVersionUID = 1L;

	public int code() {
		return 101;
	}

	public String getTypeName() {
		return "binary_double";
	}

	public String formatInput(String input) {
		return StringUtil.clearSpace(input);
	}

	public String formatValue(String value) {
		return value;
	}
}

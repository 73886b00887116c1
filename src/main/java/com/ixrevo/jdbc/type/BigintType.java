/*
 * Type with code 13, the value TypeFactory maps to it. Input goes through StringUtil.clearSpace;
 * values are returned unchanged.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.util.StringUtil;

public class BigintType extends AbstractType {
	private static final long serialVersionUID = 1L;

	public int code() {
		return 13;
	}

	public String getTypeName() {
		return "bigint";
	}

	public String formatInput(String input) {
		return StringUtil.clearSpace(input);
	}

	public String formatValue(String value) {
		return value;
	}
}

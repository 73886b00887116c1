/*
 * Type with code 12, which TypeFactory maps to it. Input goes through StringUtil.clearSpace;
 * values are returned unchanged.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.util.StringUtil;

public class IntegerType extends AbstractType {
	private static final long serialVersionUID = 1L;

	public int code() {
		return 12;
	}

	public String getTypeName() {
		return "integer";
	}

	public String formatInput(String input) {
		return StringUtil.clearSpace(input);
	}

	public String formatValue(String value) {
		return value;
	}
}

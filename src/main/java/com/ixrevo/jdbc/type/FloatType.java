/*
 * Type with code 21, which TypeFactory maps to it. Input goes through StringUtil.clearSpace;
 * values are returned unchanged.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.util.StringUtil;

public class FloatType extends AbstractType {
	private static final long serialVersionUID = 1L;

	public int code() {
		return 21;
	}

	public String getTypeName() {
		return "float";
	}

	public String formatInput(String input) {
		return StringUtil.clearSpace(input);
	}

	public String formatValue(String value) {
		return value;
	}
}

/*
 * Type with code 11, the value TypeFactory maps to it. Input goes through StringUtil.clearSpace;
 * values are returned unchanged.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.util.StringUtil;

public class SmallintType extends AbstractType {
	private static final long serialVersionUID = 1L;

	public int code() {
		return 11;
	}

	public String getTypeName() {
		return "smallint";
	}

	public String formatInput(String input) {
		return StringUtil.clearSpace(input);
	}

	public String formatValue(String value) {
		return value;
	}

}

/*
 * Type with code 32, which TypeFactory maps to it. Both input and values are returned unchanged.
 */
package com.ixrevo.jdbc.type;

public class TimeType extends AbstractType {
	private static final long serialVersionUID = 1L;

	public int code() {
		return 32;
	}

	public String getTypeName() {
		return "time";
	}

	public String formatInput(String input) {
		return input;
	}

	public String formatValue(String value) {
		return value;
	}
}

/*
 * Type with code 33, which TypeFactory maps to it. Both input and values are returned unchanged.
 */
package com.ixrevo.jdbc.type;

public class TimestampType extends AbstractType {
	private static final long serialVersionUID = 1L;

	public int code() {
		return 33;
	}

	public String getTypeName() {
		return "timestamp";
	}

	public String formatInput(String input) {
		return input;
	}

	public String formatValue(String value) {
		return value;
	}
}

/*
 * Type with code 31, which TypeFactory maps to it. Both input and values are returned unchanged.
 */
package com.ixrevo.jdbc.type;

public class DateType extends AbstractType {
	private static final long serialVersionUID = 1L;

	public int code() {
		return 31;
	}

	public String getTypeName() {
		return "date";
	}

	public String formatInput(String input) {
		return input;
	}

	public String formatValue(String value) {
		return value;
	}
}

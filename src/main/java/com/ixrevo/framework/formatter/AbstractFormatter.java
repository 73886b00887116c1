/*
 * Gives every formatter the same guard: empty values pass through untouched. If a subclass's
 * formatValue throws any exception, format returns the original value instead.
 */
package com.ixrevo.framework.formatter;

import com.ixrevo.support.Formatter;
import com.ixrevo.util.Checker;

/**
 * The Abstract Formatter class.
 */
public abstract class AbstractFormatter implements Formatter {

	@Override
	public String format(String value, String expression) {
		if (Checker.isEmpty(value))
			return value;
		
		try {
			return formatValue(value, expression);
		} catch (Exception e) {
			return value;
		}
	}
	
	protected abstract String formatValue(String value, String expression) throws Exception;
}

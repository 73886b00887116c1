/*
 * Formats a numeric value as currency for a locale named in the expression, or for the JVM default
 * locale when the expression is empty. The value is read as a BigDecimal, so text that is not a
 * number throws and the base class returns it unchanged.
 */
package com.ixrevo.framework.formatter;

import com.ixrevo.support.Formatter;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 为元素值添加本地化的货币符号
 *
 */
public class LocaleCurrencyFormatter extends AbstractFormatter {

	@Override
	protected String formatValue(String value, String expression)
			throws Exception {
		NumberFormat format;
		if(Checker.isEmpty(expression)) {
			format = DecimalFormat.getCurrencyInstance();
		} else {
			Locale locale = getLocale(expression);
			format = DecimalFormat.getCurrencyInstance(locale);
		}
		return format.format(new BigDecimal(value));
	}
	
	private Locale getLocale(String expression) {
		// "en,us" splits into language "en" and country "us". A single part such as "ja" gives a
		// locale with a language only.
		String[] parameters = StringUtil.split(expression, ",");
		if(parameters.length > 1)
			return new Locale(parameters[0], parameters[1]);
		
		return new Locale(parameters[0]);
	}
	
	public static void main(String[] args) {
		Formatter formatter = new LocaleCurrencyFormatter();
		System.out.println(formatter.format("123456.789", ""));
		System.out.println(formatter.format("123456.789", "en,us"));
		System.out.println(formatter.format("123456.789", "ja,jp"));
	}
}

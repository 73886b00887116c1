/*
 * Applies the expression as a DecimalFormat pattern to the value read as a BigDecimal. An empty
 * pattern, a bad pattern or a non-numeric value all leave the value unchanged.
 */
package com.ixrevo.framework.formatter;

import com.ixrevo.util.Checker;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 为元素值设置数字格式
 * 
 */
public class NumberFormatter extends AbstractFormatter {

	@Override
	protected String formatValue(String value, String expression)
			throws Exception {
		if(Checker.isEmpty(expression))
			return value;
		
		DecimalFormat format = new DecimalFormat(expression);
		return format.format(new BigDecimal(value));
	}
}

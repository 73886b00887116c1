/*
 * Formats a numeric value as money, with the number of decimal places taken from the expression,
 * or two when the expression is empty.
 */
package com.ixrevo.framework.formatter;

import com.ixrevo.util.Checker;
import com.ixrevo.util.NumberUtil;

/**
 * 为元素值添加小数位数
 */
public class CurrencyFormatter extends AbstractFormatter {

	@Override
	protected String formatValue(String value, String expression)
			throws Exception {
		int scale = 2;
		if(!Checker.isEmpty(expression))	// 缺省2
			scale = Integer.parseInt(expression);
		
		switch(scale) {
		case 0:
			return NumberUtil.formatMoney0(value);
		case 1:
			return NumberUtil.formatMoney1(value);
		case 2:
			return NumberUtil.formatMoney2(value);
		case 3:
			return NumberUtil.formatMoney3(value);
		case 4:
			return NumberUtil.formatMoney4(value);
		case 5:
			return NumberUtil.formatMoney5(value);
		case 6:
			return NumberUtil.formatMoney6(value);
		// Counts outside 0 to 6 fall back to zero places. A non-numeric expression throws from
		// parseInt, and the base class then returns the value unformatted.
		default:
			return NumberUtil.formatMoney0(value);
		}
	}
}

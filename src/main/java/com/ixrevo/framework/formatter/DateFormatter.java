/*
 * Parses a value with DateUtil.parseDate and reprints it in the FastDateFormat pattern given as
 * the expression. With no pattern, or when parsing throws, the original value comes back.
 */
package com.ixrevo.framework.formatter;

import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * 为元素值设置日期格式
 * 
 */
public class DateFormatter extends AbstractFormatter {

	@Override
	protected String formatValue(String value, String expression)
			throws Exception {
		if(Checker.isEmpty(expression))
			return value;
			
		FastDateFormat format = FastDateFormat.getInstance(expression);
		return format.format(DateUtil.parseDate(value));
	}
}

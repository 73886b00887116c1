/*
 * Shortens a value to the length given in the expression through StringUtil.cut, with "..." as the
 * suffix. A non-integer expression leaves the value unchanged.
 */
package com.ixrevo.framework.formatter;

import com.ixrevo.support.Formatter;
import com.ixrevo.util.StringUtil;

/**
 * 截取字符格式化
 *
 */
public class CutFormatter extends AbstractFormatter {
	private static final String SUFFIX = "...";

	@Override
	protected String formatValue(String value, String expression) throws Exception {
		int length = Integer.parseInt(expression);
		return StringUtil.cut(value, length, SUFFIX);
	}
	
	/**
	 * Prints the sample text cut with a length of 883.
	 */
	public static void main(String[] args) {
		String value = "1字汉s人abssssc人ファイル";
		Formatter formatter = new CutFormatter();
		System.out.println(formatter.format(value, "883"));
	}
}

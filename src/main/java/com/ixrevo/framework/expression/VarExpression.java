/*
 * Replaces every $V{name} or $V{name,default} token with the value Var holds for that name. Each
 * token is cut out of the input, and scanning continues only in the text after it. SQLUtil
 * encoding happens only when requested, and the one-argument overload never encodes.
 */
package com.ixrevo.framework.expression;

import com.ixrevo.Var;
import com.ixrevo.jdbc.util.SQLUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

/**
 * 解析Var表达式
 */
public class VarExpression {
	private static final String PREFIX = "$V{";
	private static final String SUFFIX = "}";
	
	/**
	 * 解析表达式
	 */
	public static final String resolve(String expression) {
		return resolve(expression, false);
	}
	
	public static final String resolve(String expression, boolean encode) {
		if (Checker.isEmpty(expression))
			return expression;
		
		StringBuffer result = new StringBuffer();
		String attribute;
		int index;
		while(true) {
			attribute = StringUtil.find(expression, PREFIX, SUFFIX);
			if(attribute == null)
				break;
			
			index = expression.indexOf(new StringBuilder(PREFIX)
					.append(attribute).append(SUFFIX).toString());
			result.append(expression.substring(0, index))
					.append(getValue(attribute, encode));
			
			expression = expression.substring(index + attribute.length()
												+ PREFIX.length() + SUFFIX.length());
		}
		result.append(expression);
		return result.toString();
	}
	
	private static String getValue(String attribute, boolean encode) {
		// Text after the first comma is the fallback. For "$V{timeout,30}", a null
		// Var.get("timeout") yields "30"; without a comma the fallback is empty.
		String[] attributes = attribute.split(",");
		String value = Var.get(attributes[0]);
		if(value == null) {
			value = (attributes.length > 1) ? attributes[1] : "";
		}
		if(encode)
			value = SQLUtil.encodeValue(value);
		return value;
	}
}

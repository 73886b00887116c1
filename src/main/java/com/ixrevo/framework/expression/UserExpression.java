/*
 * Replaces every $U{key} token in a string with the current visitor's user value for that key and
 * leaves other text as it is. Keys the user lacks become empty strings. Values go through
 * SQLUtil.encodeValue only when the encode flag is set, and the single-argument overload never
 * encodes.
 */
package com.ixrevo.framework.expression;

import com.ixrevo.User;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.util.SQLUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

/**
 * 解析User-Expression表达式
 */
public class UserExpression {
	private static final String PREFIX = "$U{";
	private static final String SUFFIX = "}";
	
	/**
	 * 解析表达式
	 */
	public static final String resolve(ActionContext ac, String expression) {
		return resolve(ac, expression, false);
	}
	
	public static final String resolve(ActionContext ac, String expression, boolean encode) {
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
					.append(getValue(ac, attribute, encode));
			
			expression = expression.substring(index + attribute.length()
												+ PREFIX.length() + SUFFIX.length());
		}
		result.append(expression);
		return result.toString();
	}
	
	private static String getValue(ActionContext ac, String attribute, boolean encode) {
		// The visitor's user is read once per token, so a string with no $U{ tokens never touches
		// the user.
		User user = ac.getVisitor().getUser();
		String value = user.get(attribute);
		if(value == null)
			value = "";
			
		if (encode)
			value = SQLUtil.encodeValue(value);
		return value;
	}
}

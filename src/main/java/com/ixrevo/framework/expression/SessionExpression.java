/*
 * Replaces every $S{name} token in a string with the session attribute of that name and copies the
 * text around the tokens unchanged. The overload that takes only the context fills tokens with an
 * empty default, keeps empty attributes and does not SQL-encode them. SQLExpression instead passes
 * its null marker, treats empty values as missing and encodes them.
 */
package com.ixrevo.framework.expression;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.util.SQLUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

/**
 * 解析Session-Expression表达式
 */
public class SessionExpression {
	private static final String PREFIX = "$S{";
	private static final String SUFFIX = "}";
	
	/**
	 * 解析表达式
	 */
	public static final String resolve(ActionContext ac, String expression) {
		return resolve(ac, expression, "", true, false);
	}
	
	public static final String resolve(ActionContext ac, String expression, String defaultValue,
										boolean emptyValid, boolean encode) {
		if (Checker.isEmpty(expression))
			return expression;
		
		StringBuffer result = new StringBuffer();
		String attribute;
		int index;
		while(true) {
			attribute = StringUtil.find(expression, PREFIX, SUFFIX);
			if(attribute == null)
				break;
			
			// The whole token is searched for again to find where it starts. The text after it
			// becomes the new input, so substituted values are never rescanned. For "id=$S{uid}"
			// the index is 3 and the cut point is 3+3+3+1=10, which leaves "".
			index = expression.indexOf(new StringBuilder(PREFIX)
					.append(attribute).append(SUFFIX).toString());
			result.append(expression.substring(0, index))
					.append(getValue(ac, attribute, defaultValue, emptyValid, encode));
			
			expression = expression.substring(index + attribute.length()
												+ PREFIX.length() + SUFFIX.length());
		}
		result.append(expression);
		return result.toString();
	}
	
	private static String getValue(ActionContext ac, String attribute, String defaultValue,
									boolean emptyValid, boolean encode) {
		String value = null;
		if (emptyValid)
			value = ac.getSessionAttribute(attribute, defaultValue);
		else {
			// With emptyValid false, an empty session value counts as absent and is replaced by
			// defaultValue before any encoding.
			value = (String) ac.getSessionAttribute(attribute);
			if (Checker.isEmpty(value))
				value = defaultValue;
		}
		if (encode)
			value = SQLUtil.encodeValue(value);
		return value;
	}
}

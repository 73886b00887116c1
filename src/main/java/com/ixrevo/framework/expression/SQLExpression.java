package com.ixrevo.framework.expression;

import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

/**
 * 解析SQL-Expression表达式
 */
public class SQLExpression {
	/**
	 * A block has the form $SQL[[...]]; each block is resolved on its own by getValue.
	 */
	private static final String PREFIX = "$SQL[[";
	private static final String SUFFIX = "]]";
	
	/**
	 * Passed as the default to the request and session resolvers, so a missing value leaves this
	 * marker in the text.
	 */
	protected static final String NULL_VALUE = "$NULL{}";
	/**
	 * This condition is always false and replaces a whole block when one of its values is missing.
	 */
	private static final String MAKE_NULL = " and 1=2 ";
	
	/**
	 * 解析表达式
	 */
	public static final String resolve(ActionContext ac, String expression) {
		if (Checker.isEmpty(expression))
			return expression;
		
		StringBuffer result = new StringBuffer();
		String attribute;
		int index;
		while(true) {
			// Text before each token is copied unchanged, and only the text after it is scanned
			// next. Inserted values are therefore never scanned again.
			attribute = StringUtil.find(expression, PREFIX, SUFFIX);
			if(attribute == null)
				break;
			
			index = expression.indexOf(new StringBuilder(PREFIX)
					.append(attribute).append(SUFFIX).toString());
			result.append(expression.substring(0, index))
					.append(getValue(ac, attribute));
			
			expression = expression.substring(index + attribute.length()
												+ PREFIX.length() + SUFFIX.length());
		}
		result.append(expression);
		return result.toString();
	}
	
	/**
	 * The order matters: constant, var, user and org placeholders are filled first. Session and
	 * request values are only checked here, request values last; UnitDataUtil.resolveSQL fills
	 * them in after all blocks, SQL-encoded, so no request value is scanned for placeholders.
	 */
	protected static String getValue(ActionContext ac, String attribute) {
		attribute = ConstantExpression.resolve(ac, attribute);
		attribute = VarExpression.resolve(attribute);
		attribute = UserExpression.resolve(ac, attribute);
		attribute = OrgExpression.resolve(ac, attribute);
		String values = SessionExpression.resolve(ac, attribute, NULL_VALUE, false, true);
		values = Request2SessionExpression.resolve(ac, values, NULL_VALUE, false, true);
		values = RequestExpression.resolve(ac, values, NULL_VALUE, false, true);
		
		// If any value was missing, the block is dropped and replaced by the always-false
		// condition.
		if(values.indexOf(NULL_VALUE) >= 0)
			return MAKE_NULL;
		
		return attribute;
	}
}

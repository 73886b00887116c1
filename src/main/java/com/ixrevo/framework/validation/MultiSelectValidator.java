/*
 * Requires exactly the number of comma-separated selections given in the expression. A blank
 * expression turns the check off.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Validator;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

public class MultiSelectValidator implements Validator
{
	public String validate(ActionContext ac, String value, String expression, int rowIndex)
	{	
		if ( !Checker.isEmpty(expression) ) 
		{
			int numbers = Integer.parseInt(expression);
			if ( Checker.isEmpty(value) ){
				return new StringBuilder().append("应选择").append(numbers).append("项").toString();
			}
			// Too few and too many fail with the same message: with 2 required, "a" and "a,b,c"
			// fail while "a,b" passes.
			if ( StringUtil.split(value, ",").length != numbers ) {
				return new StringBuilder().append("应选择").append(numbers).append("项").toString();
			}
		}
		
		return null;
	}	
	
	public String validate(ActionContext ac, String from, String to, String expression)
	{
		return null;
	}	
}

/*
 * Requires at least the number of comma-separated selections given in the expression. With a blank
 * expression, anything passes.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Validator;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

public class MultiSelectMinValidator implements Validator
{
	public String validate(ActionContext ac, String value, String expression, int rowIndex)
	{
		if ( !Checker.isEmpty(expression) ) 
		{
			int numbers = Integer.parseInt(expression);
			// An empty selection fails whenever a count is set, even a count of 0, because it is
			// tested before counting. Example: "a" with 2 required has 1 item and fails.
			if ( Checker.isEmpty(value) ){
				return new StringBuilder().append("至少要选择").append(numbers).append("项").toString();// no value error
			}
			if ( StringUtil.split(value, ",").length < numbers ) {
				return new StringBuilder().append("至少要选择").append(numbers).append("项").toString();//Select too few items
			}
		}
		
		return null;
	}	
	
	public String validate(ActionContext ac, String from, String to, String expression)
	{
		return null;
	}	
}

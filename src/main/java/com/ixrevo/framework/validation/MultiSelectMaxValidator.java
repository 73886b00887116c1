/*
 * Limits how many comma-separated values a multi-select submits to the number in the expression.
 * Nothing selected always passes.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Validator;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

public class MultiSelectMaxValidator implements Validator
{
	public String validate(ActionContext ac, String value, String expression, int rowIndex)
	{
		if ( Checker.isEmpty(value) ){
			return null;// return if nothing selected
		}
		
		if ( !Checker.isEmpty(expression) )
		{
			// A non-numeric expression throws NumberFormatException. Example: "a,b,c" with a limit
			// of 2 has 3 items and fails.
			int numbers = Integer.parseInt(expression);
			if ( StringUtil.split(value, ",").length > numbers ) {
				return new StringBuilder().append("选择数量不能超过").append(numbers).append("项").toString();//Select too many items
			}
		}
		
		return null;
	}	
	
	public String validate(ActionContext ac, String from, String to, String expression)
	{
		return null;
	}		
}

/*
 * Rejects a value that equals, ignoring case, any comma-separated reserved word in the expression.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Validator;
import com.ixrevo.util.Checker;

public class ReservedWordsValidator implements Validator
{
	public String validate(ActionContext ac, String value, String expression, int rowIndex)
	{
		if( Checker.isEmpty(value) || Checker.isEmpty(expression) ){
			return null;
		}
		
		value = value.toLowerCase();		
		String[] keywords = expression.toLowerCase().split(",");
		for(int i=0;i<keywords.length;i++)
		{
			// Unlike the keyword check, this needs a whole match: with "admin" reserved, "Admin"
			// fails but "admin1" passes. The value itself is not trimmed.
			if( value.equals(keywords[i].trim()) ){
				String[] params = new String[]{ value };
				return LangUtil.get(ac, "adm", "validation.reserved", params);//该值是系统保留字
			}
		}
		return null;
	}
	
	public String validate(ActionContext ac, String from, String to, String expression)
	{
		return null;
	}	
}

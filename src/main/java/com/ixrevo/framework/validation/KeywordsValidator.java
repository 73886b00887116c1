/*
 * Rejects a value that contains any of the expression's comma-separated keywords, ignoring case,
 * and names the first keyword found.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Validator;
import com.ixrevo.util.Checker;

public class KeywordsValidator implements Validator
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
			String k = keywords[i].trim();
			// This is a substring test: with the keyword "drop", the value "DropTable" fails
			// because "droptable" contains it.
			if( value.indexOf(k) >= 0 ){
				String[] params = new String[]{ k };
				return LangUtil.get(ac, "adm", "validation.keywords", params);//关键字验证未通过
			}
		}
		return null;
	}
	
	public String validate(ActionContext ac, String from, String to, String expression)
	{
		return null;
	}	
}

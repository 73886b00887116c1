/*
 * Validates a single date field against an optional Range expression, and checks a from/to pair by
 * the sign of DateUtil.getMilliseconds(from, to).
 */
package com.ixrevo.framework.validation;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;

public class DateValidator extends ScopeValidator
{
	public String validate(ActionContext ac, String value, String expression, int rowIndex)
	{
		if ( Checker.isEmpty(value) ) {
			return null;// no invalid date if date is blank
		}
		
		if ( !Checker.isDate(value) ){			
			return LangUtil.get(ac, "adm", "validation.invalid_date");
		}		
		if( !Checker.isEmpty(expression) )
		{
			// The expression's bounds are compared as dates through Range.validateDate, and the
			// failure message shows them through getRange.
			Range range = new Range(expression);
			if( !range.validateDate(value) )
			{
				return LangUtil.get(ac, "adm", "validation.scope.overflow", new String[]{range.getRange()});// date scope error
			}
		}
		
		return null;
	}
	
	public String validate(ActionContext ac, String from, String to, String expression)
	{
		// A zero difference passes, so equal from and to dates are accepted.
		boolean pass = DateUtil.getMilliseconds(from, to) >= 0;
		return validateScope(ac, pass, from, to);
	}	
}

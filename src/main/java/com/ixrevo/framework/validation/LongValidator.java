/*
 * Validates a whole-number field as a Java long against an optional Range expression, and checks a
 * from/to pair as longs.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;

public class LongValidator extends ScopeValidator
{
	public String validate(ActionContext ac, String value, String expression, int rowIndex)
	{
		long longValue;
		if ( Checker.isEmpty(value) ) {
			return null;// no invalid long number if long number is blank
		}		
		// A value outside the long range, a decimal such as "1.5", or a malformed range expression
		// all end in the catch and are reported as an invalid long.
		try
		{
			longValue = Long.parseLong(value);
			if( Checker.isEmpty(expression) )
			{
				return null;
			}
			else
			{
				Range range = new Range(expression);
				if( range.validate(longValue) ){
					return null;
				}
				else{
					return LangUtil.get(ac, "adm", "validation.scope.overflow", new String[]{range.getRange()});// number scope error
				}
			}
		}
		catch( Exception ex ) {
			return LangUtil.get(ac, "adm", "validation.invalid_long");// not a long error
		}
	}
	
	public String validate(ActionContext ac, String from, String to, String expression)
	{
		boolean pass = Long.parseLong(from) <= Long.parseLong(to);
		return validateScope(ac, pass, from, to);
	}	
}

/*
 * Validates a decimal field, parsed exactly as a BigDecimal, against an optional Range expression,
 * and checks a from/to pair numerically.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;

import java.math.BigDecimal;

public class DecimalValidator extends ScopeValidator
{
	public String validate(ActionContext ac, String value, String expression, int rowIndex)
	{
		BigDecimal decimalValue;
		if ( Checker.isEmpty(value) ) {
			return null;// no invalid decimal if decimal is blank
		}		
		// Any exception inside this block, including one from a malformed range expression or
		// bound, is reported as an invalid decimal.
		try
		{
			decimalValue = new BigDecimal(value);
			if( Checker.isEmpty(expression) )
			{
				return null;
			}
			else
			{
				Range range = new Range(expression);
				if( range.validate(decimalValue) )
				{
					return null;
				}
				else
				{
					return LangUtil.get(ac, "adm", "validation.scope.overflow", new String[]{range.getRange()});// number scope error
				}
			}
		}
		catch ( Exception ex )
		{
			return LangUtil.get(ac, "adm", "validation.invalid_decimal");// not a decimal number error
		}
	}
	
	public String validate(ActionContext ac, String from, String to, String expression)
	{
		// The pair is compared as doubles. A non-numeric from or to throws NumberFormatException
		// to the caller.
		boolean pass = Double.parseDouble(from) <= Double.parseDouble(to);
		return validateScope(ac, pass, from, to);
	}
}

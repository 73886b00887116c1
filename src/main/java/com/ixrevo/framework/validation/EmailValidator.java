/*
 * Checks a non-blank field with the Apache Commons Validator email check. Blank values pass, and
 * the from/to range form always passes.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Validator;
import com.ixrevo.util.Checker;

public class EmailValidator implements Validator
{
	public String validate(ActionContext ac, String value, String expression, int rowIndex)
	{
		if ( Checker.isEmpty(value) ) {
			return null;// no invalid email if email is blank
		}
		
		// Uses the shared instance returned by getInstance.
		if(!org.apache.commons.validator.EmailValidator.getInstance().isValid(value)){
			return LangUtil.get(ac, "adm", "validation.invalid_email");
		}
		
		return null;
	}
	
	public String validate(ActionContext ac, String from, String to, String expression)
	{
		return null;
	}	
}

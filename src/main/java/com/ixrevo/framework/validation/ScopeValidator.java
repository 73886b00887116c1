/*
 * Base for validators that check a from/to pair. When pass is false, it returns the
 * validation.scope message with to first and then from.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Validator;

public abstract class ScopeValidator implements Validator
{
	protected String validateScope(ActionContext ac, boolean pass, String from, String to)
	{
		String[] parameters = new String[]{ to, from };
		return pass ? null : LangUtil.get(ac, "adm", "validation.scope", parameters);//Invalid scope
	}
}

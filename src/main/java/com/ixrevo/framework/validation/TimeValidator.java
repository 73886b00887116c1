/*
 * Checks a time field and returns a localized error message, or null when the value is empty or
 * passes. A non-empty rule is parsed as a Range, and the value must fall inside it.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;

public class TimeValidator extends DateValidator {
	public String validate(ActionContext ac, String input, String rule, int rowIndex) {
		if(Checker.isEmpty(input)) {
			return null;
		}
		// 检测时间类型
		if(!Checker.isTime(input)) {
			return LangUtil.get(ac, "adm", "validation.invalid_time");
		}
		if(!Checker.isEmpty(rule)) {
			Range range = new Range(rule);
			if(!range.validateDate(input)) {
				// The range text is passed into the overflow message so that the user sees the
				// allowed bounds.
				return LangUtil.get(ac, "adm", "validation.scope.overflow", new String[] { range.getRange() });
			}
		}
		return null;
	}
}

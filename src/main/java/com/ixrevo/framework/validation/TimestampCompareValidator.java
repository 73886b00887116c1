/*
 * Checks a timestamp against a comparison rule, returning null when the input or the rule is blank
 * and handing valid values to the inherited compare.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;

public class TimestampCompareValidator extends DateCompareValidator {
	/**
	 * 检测时间的比较
	 */
	public String validate(ActionContext ac, String input, String rule, int rowIndex) {
		if(Checker.isEmpty(input) || Checker.isEmpty(rule)) {
			return null;
		}
		// A plain date is accepted as well as a full timestamp.
		if(!Checker.isTimestamp(input) && !Checker.isDate(input)) {
			return LangUtil.get(ac, "adm", "validation.invalid_date");
		}
		return compare(ac, input, rule, rowIndex);
	}
}

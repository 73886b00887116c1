/*
 * Checks that a date field compares correctly with another date field in the same request row. The
 * expression looks like "<(endDate,End date)": an operator, then the other field's parameter id
 * and its display label.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.Validator;
import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;
import com.ixrevo.util.StringUtil;

public class DateCompareValidator implements Validator
{
	public String validate(ActionContext ac, String value, String expression, int rowIndex)
	{
		if( Checker.isEmpty(value) || Checker.isEmpty(expression) ){
			return null;
			// 必填在别的地方校验
		}
		
		if ( !Checker.isDate(value) ) {
			return LangUtil.get(ac, "adm", "validation.invalid_date");
		}
		
		return this.compare(ac, value, expression, rowIndex);
	}
	
	protected String compare(ActionContext ac, String value, String expression, int rowIndex)
	{
		// The value passes when the expression has no operator before "(" or fewer than two items
		// inside the parentheses. It also passes when the other field is blank.
		int index = expression.indexOf("(");
		String[] date2 = StringUtil.split(StringUtil.find(expression, "(", ")"), ",");
		if ( index < 1 || date2 == null || date2.length < 2 ) {
			return null;
			// compare expression invalid
		}

		String operator = expression.substring(0, index).trim();
		String date2Id = date2[0].trim();
		String date2Name = date2[1].trim();
		String date2Value = ac.getRequestParameter(rowIndex, date2Id);
		
		if( Checker.isEmpty(date2Value) ){
			return null;
			// 对比项不是必填
		}
		
		// Only the sign of this difference is tested. "<" rejects values of 0 or more, "<="
		// rejects values above 0, ">" rejects values of 0 or less, and any other operator rejects
		// values below 0, so an unknown operator acts as ">=". Each message includes the other
		// field's label and value.
		long milliseconds = DateUtil.getMilliseconds(date2Value, value);
		if ( "<".equals(operator) ) {
			if ( milliseconds >= 0 ) {
				return new StringBuilder().append("应小于[").append(date2Name).append("](").append(date2Value).append(")").toString();//"应小于";
			}
		}
		else if ( "<=".equals(operator) ) {
			if ( milliseconds > 0 ) {
				return new StringBuilder().append("不应大于[").append(date2Name).append("](").append(date2Value).append(")").toString();//"不应大于";
			}
		}					
		else if ( ">".equals(operator) ) {
			if ( milliseconds <= 0 ){
				return new StringBuilder().append("应大于[").append(date2Name).append("](").append(date2Value).append(")").toString();//"应大于";
			}
		}
		else{
			if( milliseconds < 0 ){
				return new StringBuilder().append("不应小于[").append(date2Name).append("](").append(date2Value).append(")").toString();//"不应小于";
			}
		}

		return null;
	}
	
	public String validate(ActionContext ac, String from, String to, String expression)
	{
		return null;
	}
}

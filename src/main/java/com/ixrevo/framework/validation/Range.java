/*
 * Parses an interval expression such as "[1,10)" and tests longs, decimals or dates against it.
 * Brackets make a bound inclusive, and an empty bound means no limit on that side. getRange
 * renders the bounds as text for error messages.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;
import com.ixrevo.util.StringUtil;

import java.math.BigDecimal;

public class Range
{
	private String start;// lower bound, e.g. "1" in "[1,10]"; empty if unbounded
	private String end;// upper bound, e.g. "10" in "[1,10]"; empty or null if unbounded
	private boolean startEqual;// lower bound inclusive when the expression starts with '['
	private boolean endEqual;// upper bound inclusive when the expression ends with ']'
	
	protected Range(String expression)
	{
		// The first and last characters are removed whatever they are. "[1,10)" gives start "1"
		// and end "10", with an inclusive start and an exclusive end. With a single item the end
		// stays null, so the upper side has no limit.
		expression = expression.trim();
		startEqual = expression.startsWith("[");
		endEqual = expression.endsWith("]");
		expression = expression.substring(1, expression.length()-1);
		String[] params = StringUtil.split(expression, ",");
		this.start = params[0].trim();
		if( params.length > 1 ) {
			this.end = params[1].trim();
		}
	}
	
	/**
	 * For "[1,10)" this returns " >=1 , <10 " wrapped in double quotes. The separator is added
	 * only when a lower bound was written, which shows as the buffer growing past its two opening
	 * characters.
	 */
	protected String getRange()
	{
		StringBuffer range = new StringBuffer("\" ");
		if (!Checker.isEmpty(start))
		{
			range.append(startEqual ? ">=" : ">").append(start);
		}
		if (!Checker.isEmpty(end))
		{
			if(range.length() > 2)
			{
				range.append(" , ");
			}
			range.append(endEqual ? "<=" : "<").append(end);			
		}
		return range.append(" \"").toString();		
	}
	
	/**
	 * The bounds are parsed on every call, and a non-numeric bound throws NumberFormatException.
	 * With "(0,5]", 0 fails, 5 passes and 6 fails.
	 */
	protected boolean validate(long value)
	{
		if( !Checker.isEmpty(start) )
		{
			Long longStart = Long.parseLong(start);
			if( startEqual ) {
				if( value < longStart ){
					return false;
				}
			}
			else{
				if( value <= longStart ){
					return false;
				}
			}
		}
		
		if( !Checker.isEmpty(end) )
		{
			Long longEnd = Long.parseLong(end);
			if( endEqual ) {
				if( value > longEnd ) {
					return false;
				}
			}
			else {
				if( value >= longEnd ) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	protected boolean validate(BigDecimal value)
	{
		if( !Checker.isEmpty(start) )
		{
			BigDecimal decimalStart = new BigDecimal(start);
			if( startEqual ) {
				if( value.compareTo(decimalStart) < 0 ){
					return false;
				}
			} 
			else {
				if( value.compareTo(decimalStart) <= 0 ){
					return false;
				}
			}
		}
		
		if( !Checker.isEmpty(end) )
		{
			BigDecimal decimalEnd = new BigDecimal(end);
			if( endEqual ) {
				if( value.compareTo(decimalEnd) > 0 ){
					return false;
				}
			}
			else {
				if( value.compareTo(decimalEnd) >= 0 ){
					return false;
				}
			}
		}
		
		return true;
	}	
	
	/**
	 * Compares through the sign of DateUtil.getMilliseconds(bound, date), using the same inclusive
	 * and exclusive rules as the numeric checks.
	 */
	protected boolean validateDate(String date)
	{
		if( !Checker.isEmpty(start) )
		{
			if( startEqual ) {
				if( DateUtil.getMilliseconds(start, date) < 0 ){
					return false;
				}
			}
			else {
				if( DateUtil.getMilliseconds(start, date) <= 0 ){
					return false;
				}
			}
		}
		
		if( !Checker.isEmpty(end) )
		{
			if( endEqual ) {
				if( DateUtil.getMilliseconds(end, date) > 0 ){
					return false;
				}
			}
			else {
				if( DateUtil.getMilliseconds(end, date) >= 0 ){
					return false;
				}
			}
		}
		
		return true;
	}	
}

/*
 * Compares two date strings for decisions. Both must pass Checker.isDate, otherwise the result is
 * false.
 */
package com.ixrevo.flow.meta.var;

import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;

/**
 * 功能：日期型判断变量。
 */
public class DateVarMeta extends VarMeta {

	@Override
	public boolean decision(int compareType,String value,String correspond) {
		if (!Checker.isDate(value) || !Checker.isDate(correspond)){
			return false;
		}
		switch(compareType){
		// 小于等于
		case 1 :
			// Each case reads only the sign of getMilliseconds(correspond,value). Case 1 fails on
			// a positive result, case 5 on a negative one, so both pass when the two dates are
			// equal.
			if (DateUtil.getMilliseconds(correspond,value)>0){
				return false;
			}
			return true;
		// 小于
		case 2 :
			if (DateUtil.getMilliseconds(correspond,value)>=0){
				return false;
			}
			return true;			
		// 相等
		case 3 :
			if (DateUtil.getMilliseconds(correspond,value)==0){
				return true;
			}				
			return false;
		// 大于
		case 4 :		
			if (DateUtil.getMilliseconds(correspond,value)<=0){
				return false;
			}
			return true;
		// 大于等于
		case 5 :
			if (DateUtil.getMilliseconds(correspond,value)<0){
				return false;
			}
			return true;			
		default : 
			return false;
		}
	}
}

/*
 * Compares string values for decisions. Only compare type 3, equality, matches; a null value or
 * any other type returns false.
 */
package com.ixrevo.flow.meta.var;

/**
 * 功能：字符型判断变量。
 */
public class CharVarMeta extends VarMeta {

	@Override
	public boolean decision(int compareType,String value,String correspond) {
		if (value==null){
			return false;
		}
		switch(compareType){
		// 相等
		case 3 :
			return value.equals(correspond);
		default : 
			return false;
		}
	}
}

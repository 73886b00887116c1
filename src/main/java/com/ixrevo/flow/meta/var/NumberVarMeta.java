/*
 * Evaluates numeric decision conditions. Compare types 1 to 5 are less-equal, less, equal, greater
 * and greater-equal against one number, and type 11 tests membership in a list of intervals.
 */
package com.ixrevo.flow.meta.var;

import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能：数值型判断变量。
 */
public class NumberVarMeta extends VarMeta {
	
	private static final Logger log = LoggerFactory.getLogger(NumberVarMeta.class);
		
	@Override
	public boolean decision(int compareType,String value,String correspond) {
		// Only value is checked as a decimal. A non-numeric correspond makes Double.parseDouble
		// throw in cases 1 to 5.
		if (!Checker.isDecimal(value) || Checker.isEmpty(correspond)){
			return false;
		}
		double _value = Double.parseDouble(value);
		switch(compareType){
		// 小于等于
		case 1 :
			if (_value>Double.parseDouble(correspond)){
				return false;
			}
			return true;
		// 小于
		case 2 :
			if (_value>=Double.parseDouble(correspond)){
				return false;
			}
			return true;			
		// 相等
		case 3 :
			if (_value==Double.parseDouble(correspond)){
				return true;
			}				
			return false;
		// 大于
		case 4 :
			if (_value>Double.parseDouble(correspond)){
				return true;
			}
			return false;
		// 大于等于
		case 5 :
			if (_value>=Double.parseDouble(correspond)){
				return true;
			}
			return false;			
		// 区间
	    case 11 :
	    	return inScope(_value,correspond);
		default : 
			return false;
		}
	}
	
	/**
	 * 区间判断。
	 * @param _value 值
	 * @param correspond 参照值
	 * @return true 在区间内
	 */
	private boolean inScope(double _value,String correspond){
		// correspond is a ";"-separated list of intervals such as "(0,10];[20,30]". The first
		// interval containing the value returns true: 25 misses (0,10] but hits [20,30].
		String[] scopes = StringUtil.split(correspond,";");
		if (Checker.isEmpty(scopes)){
			return false;
		}
		for (int i=0;i<scopes.length;i++){
			String scope = scopes[i].trim();
			// The shortest well-formed interval, like "(1,2)", has five characters. A malformed
			// piece is logged and skipped without failing the other intervals.
			if (scope.length()<5){
				log.error("表达式错误：" + correspond);
				continue;
			}
			// Strips the brackets, so "[20,30]" gives "20,30", which splits into exactly two
			// bounds.
			String mid = scope.substring(1,scope.length()-1);
			String[] ms = StringUtil.split(mid,",");
			if (ms.length!=2){
				log.error("表达式错误：" + correspond);
				continue;
			}
			String _start = scope.substring(0,1);
			String _end = scope.substring(scope.length()-1,scope.length());
			String _min = ms[0].trim();
			String _max = ms[1].trim();
			if ((!_start.equals("(") && !_start.equals("["))
					|| (!_end.equals(")") && !_end.equals("]"))
					|| !Checker.isDecimal(_min)
					|| !Checker.isDecimal(_max)){
				log.error("表达式错误：" + correspond);
				continue;
			}
			// (min,max)
			if (_start.equals("(") && _end.equals(")")){
				if (_value>Double.parseDouble(_min) && _value<Double.parseDouble(_max)){
					return true;
				}
			// (min,max]
			}else if (_start.equals("(") && _end.equals("]")){
				if (_value>Double.parseDouble(_min) && _value<=Double.parseDouble(_max)){
					return true;
				}
			// [min,max)
			}else if (_start.equals("[") && _end.equals(")")){
				if (_value>=Double.parseDouble(_min) && _value<Double.parseDouble(_max)){
					return true;
				}
			// [min,max]
			}else if (_start.equals("[") && _end.equals("]")){
				if (_value>=Double.parseDouble(_min) && _value<=Double.parseDouble(_max)){
					return true;
				}
			}
		}
		// Reached when no interval contains the value or every interval was malformed.
		return false;
	}
}

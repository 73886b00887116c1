/*
 * Helpers for enumeration lists whose rows hold name, value and an optional custom field: shared
 * blank values, lookup from value to name, and resolve, which EnumerationFactory uses to localize
 * names before returning items.
 */
package com.ixrevo.view.enumeration;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.util.ArrayUtil;
import com.ixrevo.util.Checker;

import java.util.HashMap;
import java.util.Map;

/**
 * 枚举项的工具类
 *
 */
public class EnumerationUtil {

	private static final MapList BLANK_ENUMERATION = new MapList();
	private static final Map<String, String> BLANK_MAP= new HashMap<String, String>();
	
	static{
		BLANK_ENUMERATION.put(0,"name","");
		BLANK_ENUMERATION.put(0,"value","");
		BLANK_MAP.put("name","");
		BLANK_MAP.put("value","");
	}
	
	/**
	 * 返回只含一个空白项的枚举
	 */
	public static MapList getBlankEnumeration(){
		// Every call returns the same instance, which holds one row with empty name and value.
		return BLANK_ENUMERATION;
	}
	/**
	 * 返回name和value均为空的行
	 */
	public static Map<String, String> getBlankRow(){
		return BLANK_MAP;
	}
	
	/**
	 * 根据枚举项得到value下的名字
	 */
	public static String getEnumerationName(MapList enumeration,String value){
		if(enumeration!=null && value!=null){
			int size=enumeration.size();
			Row item=null;
			String itemValue;			
			for(int i=0;i<size;i++){
				item=enumeration.getRow(i);
				itemValue=item.get("value");
				// The first row with an equal value wins; the result is null when nothing matches
				// or either argument is null.
				if(value.equals(itemValue))return item.get("name");
			}
		}
		return null;
	}
	
	/**
	 * 通过枚举项value[]，查找对应的名字
	 */
	public static String getEnumerationNames(MapList enumeration,String[] values){
		if(values==null)return null;
		StringBuffer names=new StringBuffer();
		int size=enumeration.size();
		Row item=null;
		String itemValue;			
		// Names follow enumeration order, not the order of values: values {"c","a"} over a→Apple,
		// b→Banana, c→Cherry give "Apple,Cherry"; no match gives null.
		for(int i=0;i<size;i++){
			item=enumeration.getRow(i);
			itemValue=item.get("value");
			if(ArrayUtil.find(values,itemValue)>=0){
				names.append(item.get("name")).append(",");
			}
		}
		if(names.length()>0)return names.substring(0,names.length()-1);
		else return null;
	}
	
	public static MapList resolve(ActionContext ac,MapList list){
		if(Checker.isEmpty(list)){
			return list;
		}
		// A new list is built, so the input, which may be a cached list, is left unchanged; a null
		// or empty input is returned as is.
		MapList result=new MapList();
		String name;
		Row row;
		String custom;
		for(int i=0;i<list.size();i++){
			row=list.getRow(i);
			name=row.get("name");
			result.put(i,"name",LangExpression.resolve(ac,name));
			result.put(i,"value",row.get("value"));
			custom=row.get("custom");
			if(custom!=null){
				result.put(i,"custom",custom);
			}
		}
		return result;
	}
}

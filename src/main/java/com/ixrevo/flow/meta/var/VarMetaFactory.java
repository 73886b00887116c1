/*
 * Builds a decision-variable object from a definition row. It picks the subclass by vtype and then
 * copies the id, name, default value and flags onto it.
 */
package com.ixrevo.flow.meta.var;

import com.ixrevo.Row;

/**
 * 功能：变量元数据工厂。
 */
public class VarMetaFactory {
	
	public static VarMeta getVarMeta(Row vm){
		VarMeta varMeta;
		// 1 数值型（默认），2 字符型，3 日期型
		int type = vm.getInt("vtype",1);
		
		// A missing vtype or any value other than 2 or 3 gives a numeric variable.
		if (type==2){
			varMeta = new CharVarMeta();
		}else if (type==3){
			varMeta = new DateVarMeta();
		}else{
			varMeta = new NumberVarMeta();
		}
		
		varMeta.setId(vm.get("vid"));
		varMeta.setName(vm.get("vname"));
		varMeta.setDefaultValue(vm.get("dv"));
		varMeta.setDev("1".equals(vm.get("d")));
		// Flags c1 to c5 enable the comparisons numbered 1 to 5 in decision: less-equal, less,
		// equal, greater and greater-equal.
		varMeta.setEqual("1".equals(vm.get("c3")));
		varMeta.setGreater("1".equals(vm.get("c4")));
		varMeta.setGreaterEqual("1".equals(vm.get("c5")));
		varMeta.setLess("1".equals(vm.get("c2")));
		varMeta.setLessEqual("1".equals(vm.get("c1")));		
		
		return varMeta;
	}
}

/*
 * Rewrites SQL from left to right, replacing each $Q marker with the filter condition
 * QueryProcessor builds for the named table and optional alias.
 */
package com.ixrevo.framework.util;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.unit.UnitComponent;

/**
 * $Q表达式
 */
public class QueryExpression {

	protected static final String PREFIX = "$Q{";
	
	private static final String SUFFIX = "}";
	
	/**
	 * 将sql中的$Q{表名[,别名]}替换为对应的查询过滤语句
	 */
	protected static final String resolve(ActionContext ac, DBImplementor db, UnitComponent qu, String sql, Row row){
		StringBuffer result = new StringBuffer();
		
		String attribute;
		while((attribute = StringUtil.find(sql, PREFIX, SUFFIX)) != null){
			// Each pass appends the text before the marker and its replacement, then keeps only
			// the text after the marker. For example, where 1=1 $Q{t,a} order by x becomes where
			// 1=1, then the condition, then order by x.
			int index = sql.indexOf(PREFIX + attribute + SUFFIX);
			result.append(sql.substring(0, index)).append(getValue(ac, db, qu, row, attribute));
			sql = sql.substring(index + attribute.length() + PREFIX.length() + SUFFIX.length());
		}
		
		result.append(sql);
		return result.toString();
	}
	
	private static String getValue(ActionContext ac, DBImplementor db, UnitComponent qu, Row row, String attribute){
		// An empty marker such as $Q{} is simply removed.
		if(Checker.isEmpty(attribute)){
			return "";
		}
		
		String[] parameters = StringUtil.split(attribute.trim(), ",");
		String domain = qu.getDomain();
		String tableName = parameters[0];
		String tableAlias = parameters.length > 1 ? parameters[1] : null;
		
		//查询过滤语句
		String limitSql;
		try {
			limitSql = QueryProcessor.getLimitSql(ac, db, qu, domain, tableName, tableAlias, row);
		} catch (IllegalArgumentException e) {
			// a non-number in a numeric query field matches no row, as in QueryProcessor.addWhere
			limitSql = QueryProcessor.NULL_CONDITION;
		}
		// A null condition removes the marker with nothing in its place; otherwise the condition
		// is joined on with and.
		return limitSql == null ? "" : (" and" + limitSql);
	}

}

package com.ixrevo.framework.util;

import com.ixrevo.IxreVo;
import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.Unit;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.util.Checker;
import com.ixrevo.util.MapListUtil;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.element.component.MultiSelectFieldElement;
import com.ixrevo.view.exception.UnitConfigurationException;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;
import com.ixrevo.view.unit.component.QueryUnit;

import java.util.List;

public class QueryProcessor {
	static final String NULL_CONDITION=" 1=2 ";
	private static final String QUERY_NAME="@";
	private static final String QUERY_VALUE="#";
	/**
	 * 添加QueryUnit对SQL的影响
	 * @param ac ActionContext
	 * @param db 数据库连接
	 * @param sql SQL语句
	 * @param domainId 域名
	 * @param queryUnitId 查询条件独立单元ID
	 * @param tableName 表名称
	 * @param tableAlias 表别名
	 * @return 返回新的SQL语句
	 */
	public static String addWhereAndOrderBy(ActionContext ac, DBImplementor db, String sql, String domainId, String queryUnitId, String tableName, String tableAlias){
		UnitComponent qu=UnitFactory.getUnitWithoutClone(domainId, queryUnitId);
		if ( !( qu instanceof QueryUnit ) ){
			throw new UnitConfigurationException("QueryUnit is excepted! ", domainId, queryUnitId, "queryUnitId");
		}
		Row row=IxreVo.getQueryRow(ac, domainId, qu.getId());
		if ( sql.indexOf("$Q{") > 0 ){
			sql=QueryExpression.resolve(ac, db, qu, sql, row);
		} else {
			sql=addWhere(ac, db, qu, sql, row, domainId, tableName, tableAlias);
		}
		sql=addOrderBy(ac, sql, qu, row);
		return sql;
	}
	/**
	 * 添加QueryUnit对SQL的影响 
	 * @param ac ActionContext
	 * @param db 数据库连接
	 * @param sql SQL语句
	 * @param domainId 域名
	 * @param queryUnitId 查询条件独立单元ID
	 * @param tableName 表名称
	 * @param tableAlias 表别名
	 * @return 返回新的SQL语句
	 */
	public static String addWhere(ActionContext ac, DBImplementor db, String sql, String domainId, String queryUnitId, String tableName, String tableAlias){
		UnitComponent qu=UnitFactory.getUnitWithoutClone(domainId, queryUnitId);
		if ( !( qu instanceof QueryUnit ) ){
			throw new UnitConfigurationException("QueryUnit is excepted! ", domainId, queryUnitId, "queryUnitId");
		}
		Row row=IxreVo.getQueryRow(ac, domainId, qu.getId());
		return addWhere(ac, db, qu, sql, row, domainId, tableName, tableAlias);
	}
	/**
	 * 添加QueryUnit对SQL的影响
	 * @param ac ActionContext
	 * @param db 数据库连接
	 * @param qu QueryUnit
	 * @param sql SQL语句
	 * @param queryRow 查询条件值
	 * @param domainId 域名
	 * @param tableName 表名称
	 * @param tableAlias 表别名
	 * @return 返回新的SQL语句
	 */
	private static String addWhere(ActionContext ac, DBImplementor db, UnitComponent qu, String sql, Row queryRow, String domainId, String tableName, String tableAlias){
		String limitSql;
		try {
			limitSql=getLimitSql(ac, db, qu, domainId, tableName, tableAlias, queryRow);
		} catch (IllegalArgumentException e) {
			// a non-number in a numeric query field matches no row, as an empty required field
			limitSql=NULL_CONDITION;
		}
		if ( !Checker.isEmpty(limitSql) ){
			sql=addCondition(sql, limitSql);
		}
		return sql;
	}
	/**
	 * 添加QueryUnit对SQL的影响
	 * @param ac ActionContext
	 * @param sql SQL语句
	 * @param domainId 域名
	 * @param queryUnitId 查询条件独立单元ID
	 * @return 返回新的SQL语句
	 */
	public static String addOrderBy(ActionContext ac, String sql, String domainId, String queryUnitId){
		UnitComponent qu=UnitFactory.getUnitWithoutClone(domainId, queryUnitId);
		if ( !( qu instanceof QueryUnit ) ){
			throw new UnitConfigurationException("QueryUnit is excepted! ", domainId, queryUnitId, "queryUnitId");
		}
		Row row=IxreVo.getQueryRow(ac, domainId, qu.getId());
		return addOrderBy(ac, sql, qu, row);
	}
	/**
	 * 添加QueryUnit对SQL的影响
	 * @param sql SQL语句
	 * @param qu QueryUnit
	 * @param queryRow 查询条件值
	 * @return 返回新的SQL
	 */
	private static String addOrderBy(ActionContext ac, String sql, UnitComponent qu, Row queryRow){
		String orderSql=getOrderSql(ac, qu, queryRow);
		if ( !Checker.isEmpty(orderSql) ){
			sql=addOrder(sql, orderSql);
		}
		return sql;
	}
	/**
	 * 获取WHERE子句
	 * @param ac ActionContext
	 * @param db 数据库连接
	 * @param unit QueryUnit
	 * @param domain 域名
	 * @param tableName 表名字
	 * @param tableAlias 表别名
	 * @param queryRow 查询条件Row
	 * @return WHERE子句 类似于 user.m=2
	 */
	protected static String getLimitSql(ActionContext ac, DBImplementor db, Unit unit, String domain, String tableName, String tableAlias, Row queryRow) {
		if ( unit.size()==0 ){
			return null;
		}
		TableMeta meta=TableMetaFactory.getTableMeta(domain, tableName);
		// 域查询标志符
		String toHash=".t";
		// 自定义查询标志符 
		String paramHash=".p"; 
		Database database=db.getJDBCSettings().getDatabase();
		StringBuffer limitSql=new StringBuffer();
		for (int i=0; i<unit.size(); i++) {
			ElementComponent ec=(ElementComponent) unit.getElement(i);
			// 不处理工具栏
			if ( ec.isToolbarElement() ) continue;
			String columnName=ec.getId();
			Column column=meta.getColumn(columnName);
			if ( column==null ){
				// 不是表自有列
				continue;
			}
			String queryMode=ec.getQueryMode();
			boolean between="4".equals(queryMode);
			String queryName=Checker.isEmpty(tableAlias)?columnName:tableAlias+database.getSchemaSeparator()+columnName;
			String value=null;
			String valueTo=null;
			if ( queryRow==null && between ){
				// 默认值处理
				String[] defaultValues=StringUtil.split(ElementUtil.resolveDefaultValue(ac, ec, null), ";");
				if ( !Checker.isEmpty(defaultValues) ){
					value=defaultValues[0];
					if ( defaultValues.length>1 ){
						valueTo=defaultValues[1];
					}
				}
			} else {
				value=ElementUtil.getValue(ac, ec, queryRow);
				valueTo=queryRow==null?null:queryRow.get(columnName+toHash);
			}
			// 不为空验证,如果控件为空且当前字段不可为空，使查询结果不返回任何记录
			if ( ec.isRequired() ){
				if ( between && ( Checker.isEmpty(value) || Checker.isEmpty(valueTo) ) ){
					return NULL_CONDITION;
				}
				if ( !between && Checker.isEmpty(value) ){
					return NULL_CONDITION;
				}
			}
			String subSql=null;
			Type type=column.getType();
			if ( between && ( !Checker.isEmpty(value) || !Checker.isEmpty(valueTo) ) ){
				// 域查
				subSql=database.getScopeQueryOption(type, tableAlias, columnName, value, valueTo);
			} else if ( !between && !Checker.isEmpty(value) ) {
				if ( !Checker.isInteger(queryMode) ){
					subSql=StringUtil.replace(queryMode, QUERY_NAME, queryName);
					// 转义单引号，防止SQL注入
					subSql=StringUtil.replace(subSql, QUERY_VALUE, value.replace("'", "''"));
				}else if ( ec instanceof MultiSelectFieldElement ) {
					String[] values=StringUtil.split(value, ",");
					subSql=getMultiValueLimit(database, type, queryName, values);
				} else {
					queryMode=changeCustom(queryMode, columnName+paramHash, queryRow);
					subSql=database.getQueryOption(type.code(), queryName, value, Integer.parseInt(queryMode));
				}
			}
			if ( !Checker.isEmpty(subSql) ){
				limitSql.append(" ").append(subSql).append(" and ");
			}
		}
		if ( Checker.isEmpty(limitSql) ){
			return null;
		}
		return limitSql.substring(0, limitSql.length()-4);
	}
	/**
	 * [ funtion for getLimitSql ]
	 * @param database
	 * @param type
	 * @param queryName
	 * @param values
	 * @return 多值条件，没有有效值时返回null
	 */
	private static String getMultiValueLimit(Database database, Type type, String queryName, String[] values) {
		boolean limited=false;
		StringBuffer sql=new StringBuffer("(");
		for ( int i=0; i<values.length; i++ ) {
			if ( !Checker.isEmpty(values[i]) ){
				if ( limited ){
					sql.append(" or ");
				}
				limited=true;
				sql.append(database.getQueryOption(type.code(), queryName, values[i], 1));
			}
		}
		sql.append(")");
		return limited ? sql.toString() : null;
	}
	/**
	 * [ funtion for getLimitSql ]
	 * @param queryMode
	 * @param key
	 * @param row
	 * @return 查询方式
	 */
	private static String changeCustom(String queryMode, String key, Row row){
		if ( "3".equals(queryMode) ) {
			if ( row==null ){
				queryMode="1";
			} else {
				queryMode=row.get(key, "1");
			}
		}
		return queryMode;
	}
	/**
	 * 将条件写入到SQL中 
	 * @param sql SQL语句
	 * @param limitSql where条件
	 * @return 返回sql
	 */
	private static String addCondition(String sql, String limitSql) {
		String sqlLower=sql.toLowerCase();
		int index=sqlLower.indexOf(" where ");
		if ( index < 0 ){
			index=sqlLower.indexOf(")where ");
		}
		if ( index>0 ){
			return sql.substring(0,index+7)+limitSql+"and "+sql.substring(index+7);
		} else {
			limitSql=" where"+limitSql;
		}
		index=sqlLower.indexOf(" group by ");
		if ( index < 0 ){
			index=sqlLower.indexOf(" order by ");
		}
		if ( index>0 ){
			return sql.substring(0, index)+limitSql+sql.substring(index);
		} else {
			return sql+limitSql;
		}
	}
	/**
	 * 写order by
	 * @param qu
	 * @param queryRow
	 * @return 排序字段列表，每项以逗号结尾
	 */
	private static String getOrderSql(ActionContext ac, UnitComponent qu, Row queryRow) {
		List<ElementComponent> ordersElements=((QueryUnit) qu).getOrderElements();
		if ( Checker.isEmpty(ordersElements) ){
			return null;
		}
		StringBuffer order=new StringBuffer();
		for (int i=0; i<ordersElements.size(); i++) {
			ElementComponent ec=ordersElements.get(i);
			String elementId=ec.getId();
			String orderField = queryRow==null ? ec.getDefaultValue() : queryRow.get(elementId);
			if ( !Checker.isEmpty(orderField) && ( queryRow==null || isOption(ac, ec, queryRow, orderField) ) ){
				boolean desc = queryRow==null ? false : "2".equals(queryRow.get(elementId+".o"));
				order.append(" ").append(orderField).append(desc?" desc,":",");
			}
		}
		return order.toString();
	}
	/** Whether the value is one of the options that the order element offers. */
	private static boolean isOption(ActionContext ac, ElementComponent ec, Row queryRow, String value) {
		MapList options = MapListUtil.getEnumeration(LangExpression.resolve(ac, ElementUtil.resolveCustom(ac, ec, queryRow)));
		return options != null && options.findRowIndex("value", value) >= 0;
	}
	/**
	 * 添加或修改order by子句，与现有语句兼容
	 * @param sql
	 * @param orderSql
	 * @return 返回sql
	 */
	private static String addOrder(String sql, String orderSql){
		String sqlLower=sql.toLowerCase();
		int orderIndex=sqlLower.indexOf(" order by ");
		if ( orderIndex>0 ){
			if ( sql.substring(orderIndex).indexOf(orderSql)>=0 ){
				return sql;
			}
			return sql.substring(0, orderIndex+10)+orderSql+sql.substring(orderIndex+10);
		} else {
			orderSql=orderSql.substring(0,orderSql.length()-1);
			return sql+" order by "+orderSql;
		}
	}
}

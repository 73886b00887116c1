/*
 * Fills database-backed units with query results and works out paging for list units.
 * loadDataFromDatabase builds the final SQL through getSql, gets a row window from
 * getQueryParameters, and then runs the query. getSql starts from the unit's SQL or a
 * SqlProvider's output, adds query-unit conditions and data-privilege rules, and finally resolves
 * placeholders. Paging writes the row total and the chosen page into the session's UnitSettings
 * for the unit, so the page is kept on later requests that send no page number.
 */
package com.ixrevo.framework.util;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.config.DebugSettings;
import com.ixrevo.framework.expression.ConstantExpression;
import com.ixrevo.framework.expression.NullableSQLExpression;
import com.ixrevo.framework.expression.OrgExpression;
import com.ixrevo.framework.expression.Request2SessionExpression;
import com.ixrevo.framework.expression.RequestExpression;
import com.ixrevo.framework.expression.SQLExpression;
import com.ixrevo.framework.expression.SessionExpression;
import com.ixrevo.framework.expression.UserExpression;
import com.ixrevo.framework.expression.VarExpression;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.framework.session.UnitSettings;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.QueryParameters;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.support.SqlProvider;
import com.ixrevo.user.privilege.DataPrivilegeUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;
import com.ixrevo.view.unit.component.ListUnit;
import com.ixrevo.view.unit.util.UnitUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnitDataUtil
{
	private static final Logger log = LoggerFactory.getLogger(UnitDataUtil.class);
	
	/**
	 * 向数据模式为数据库（即sql）的View（即MapList）组件写入数据。
	 */
	public static void loadDataFromDatabase(ActionContext ac, UnitComponent uc)
	throws Exception
	{
		DB db = DBFactory.getDB(uc.getDatasource());
		String sql = getSql(ac, uc, db);
		if ( Checker.isEmpty(sql) ) {
			return;// sql can't be blank, jsp may not generate valid sql
		}
		
		if ( DebugSettings.isDebugEnabled(log, uc) ) {
			log.debug( new StringBuilder().append(UnitUtil.getUrl(uc)).append(": load data from sql: ").append(sql).toString() );
		}
		
		// Only paging and the query are inside this try. A failure here is logged and the unit's
		// data is left unset, while SqlProvider errors from getSql above reach the caller.
		try
		{
			QueryParameters qp = getQueryParameters(ac, db, sql, uc.getDomain(), uc.getId(), uc.isRemoveOrderBy());
			uc.setData( db.query(sql, qp) );
		}
		catch (Exception e)
		{
			log.warn( new StringBuilder().append(UnitUtil.getUrl(uc)).append(" could not load data: ").append(sql).toString() );
			e.printStackTrace();
		}
	}
	
	/**
	 * Placeholder resolution runs last, so placeholders in text added by the query unit or the
	 * privilege rules are still resolved. An empty original SQL is returned as it is and skips
	 * every step.
	 */
	public static String getSql(ActionContext ac, UnitComponent uc, DB db)
	throws Exception
	{
		String sql = getOriginalSql(ac, uc);
		if ( Checker.isEmpty(sql) ) {
			return sql;
		}
		
		String queryUnitId = uc.getQueryUnitId();
		String tableName = uc.getTableName();
		if ( !Checker.isEmpty(queryUnitId) && !Checker.isEmpty(tableName) )
		{
			// Add the query unit's conditions and ordering to the sql
			sql = QueryProcessor.addWhereAndOrderBy(ac, (DBImplementor)db, sql, uc.getDomain(), queryUnitId, tableName, null);
		}
		
		if ( uc.hasDataPrivilege() ) {
			sql = DataPrivilegeUtil.getUnitSql(uc.getDomain(), uc.getId(), sql);
		}
		
		sql = resolveSQL(ac, sql);
		
		return sql;
	}
	
	/**
	 * Returns an empty QueryParameters, which means no row limit, unless the unit is a ListUnit
	 * with a positive list size. Example: with list size 20 and 45 counted rows there are 3 pages,
	 * a request for page 5 is clamped to 3, and firstRow becomes 40 with maxRows 20. When the
	 * count is 0 the page is stored as 0 and no limit is set.
	 */
	public static QueryParameters getQueryParameters(ActionContext ac, DB db, String sql, String domain, String listUnitId, boolean removeOrderBy)
	throws JDBCException
	{		
		QueryParameters qp = new QueryParameters();
		
		UnitComponent listUnit = UnitFactory.getUnitWithoutClone(domain, listUnitId);
		int listSize = listUnit.getListSize(ac);
		if ( !(listUnit instanceof ListUnit) || listSize <= 0 ) {
			return qp;//返回无限制条件，查出所有数据
		}
		
		IxreVoSession session = ActionContextHelper.getSession(ac);
		UnitSettings us = session.getUnitSettings(domain, listUnitId);
		int maxSize = count(db, sql, removeOrderBy);
		us.setMaxSize(maxSize);
		
		int maxPageNumber = getMaxPageNumber(listSize, maxSize);
		int pageNumber = getPageNumber(ac, listUnitId, us, maxPageNumber);
		
		if ( maxSize > 0 )
		{
			qp.setFirstRow(listSize * (pageNumber - 1));
			qp.setMaxRows(listSize);
		}
		
		return qp;
	}

	/**
	 * Each resolver sees the output of the one before it, so this order decides which placeholders
	 * can produce further placeholders. Request values come last, so none is scanned again.
	 */
	public static String resolveSQL(ActionContext ac, String sql)
	{
		sql = SQLExpression.resolve(ac, sql);
		sql = NullableSQLExpression.resolve(ac, sql);
		sql = ConstantExpression.resolve(ac, sql);		
		
		sql = VarExpression.resolve(sql, true);
		sql = UserExpression.resolve(ac, sql, true);
		sql = OrgExpression.resolve(ac, sql, true);
		sql = SessionExpression.resolve(ac, sql, "", true, true);
		sql = Request2SessionExpression.resolve(ac, sql, "", true, true);
		sql = RequestExpression.resolve(ac, sql, "", true, true);
		return sql;
	}
	
	/**
	 * Multiplying by 1.0 forces floating-point division, so a partial page rounds up: 45 rows at
	 * 20 per page give 3 pages, 40 rows give 2, and 0 rows give 0.
	 */
	private static int getMaxPageNumber(int listSize, int maxSize)
	{
		return (int)Math.ceil( (maxSize * 1.0) / listSize );//max page number
	}
	
	/**
	 * The page is read from the request parameter "<listUnitId>.p". A missing, non-numeric or
	 * non-positive value falls back to the page saved in UnitSettings. The result is then clamped
	 * to 1..maxPageNumber and saved back, so with 3 pages a saved 0 becomes 1 and a request for 7
	 * becomes 3.
	 */
	private static int getPageNumber(ActionContext ac, String listUnitId, UnitSettings us, int maxPageNumber)
	{
		if (maxPageNumber == 0) {
			us.setPageNumber(0);
			return 0;
		}
		
		String pageNumberStr = ac.getRequestParameter(listUnitId+".p");
		int pageNumber = 0;
		try { pageNumber = Integer.parseInt(pageNumberStr); }catch (Exception e) {/*missing or invalid page number*/}
		
		if ( pageNumber <= 0 ) {
			pageNumber = us.getPageNumber();
		}
		
		if (pageNumber > maxPageNumber) {
			pageNumber = maxPageNumber;
		}
		else if (pageNumber <= 0){
			pageNumber = 1;
		}		
		
		us.setPageNumber(pageNumber);
		return pageNumber;
	}
	
	/**
	 * When removeOrderBy is set, everything from the first " order " onward is cut, but only if
	 * nothing except whitespace stands between it and "by". For example, "select * from t order by
	 * name" becomes "select * from t". The database dialect then wraps the SQL as a count query.
	 * An empty result counts as 0; otherwise the first column of the first row is parsed as an
	 * int.
	 */
	private static int count(DB db, String sql, boolean removeOrderBy)
	throws JDBCException
	{
		if ( removeOrderBy )
		{
			int index = sql.toLowerCase().indexOf(" order ");
			if ( index > 0 )
			{
				String tail = sql.substring(index+7);
				int indexOfBy = tail.toLowerCase().indexOf("by");
				
				if ( indexOfBy >= 0 && tail.substring(0, indexOfBy).trim().equals("") ) {
					sql = sql.substring(0, index); // remove order by if have by
				}
			}
		}
		
		sql = ((DBImplementor)db).getJDBCSettings().getDatabase().getCountSql(sql);
		MapList list = db.query(sql);
		if ( Checker.isEmpty(list) ) {
			return 0;
		}
		
		return Integer.parseInt( list.getRow(0).get(0) );
	}

	/**
	 * In any data mode other than 0, the data expression is returned as the SQL itself. A provider
	 * failure is logged with the unit's domain, id and class name, and then rethrown.
	 */
	private static String getOriginalSql(ActionContext ac, UnitComponent uc)
	throws Exception
	{
		String sql = uc.getDataExpression();
		// data mode 0: the data expression names a SqlProvider class
		if ( uc.getDataMode() == 0 )
		{			
			try
			{
				// A new provider instance is created through its no-argument constructor on every
				// call.
				SqlProvider provider = (SqlProvider)ClassUtil.loadClass(sql).newInstance();
				sql = provider.getSql(ac);
			}
			catch (Exception e)
			{
				log.error( new StringBuilder().append("Unit SqlProvider error : ").append(uc.getDomain()).append("/").append(uc.getId()).append("(").append(sql).append(")").toString() );
				throw e;
			}
		}
		return sql;
	}	
}

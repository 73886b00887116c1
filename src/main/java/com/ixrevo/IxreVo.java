/*
 * Static entry points that route application code to the framework's helpers. They save the tables
 * an action command yields, resolve SQL, build query parameters, add a query unit's where and
 * order-by clauses to SQL, and read or reset a unit's per-session settings. Most methods delegate
 * straight to ActionCommandUtil, UnitDataUtil or QueryProcessor. The session methods fetch
 * IxreVoSession through ActionContextHelper and work on its UnitSettings.
 */
package com.ixrevo;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.framework.session.UnitSettings;
import com.ixrevo.framework.util.ActionCommandUtil;
import com.ixrevo.framework.util.QueryProcessor;
import com.ixrevo.framework.util.UnitDataUtil;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.QueryParameters;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.util.Checker;
import com.ixrevo.view.unit.UnitFactory;
import com.ixrevo.view.unit.component.QueryUnit;
import com.ixrevo.view.unit.util.UnitUtil;

import java.util.List;

public class IxreVo {

	public final static void doActionCommand(DB db,ActionContext ac,String domain,String command) throws JDBCException {
		List<Table> tables=ActionCommandUtil.load(ac, domain, command);
		// Nothing is saved when the command yields no tables.
		if(!Checker.isEmpty(tables)){
			db.save(tables);
		}
	}
	
	public final static String resolveSQL(ActionContext ac,String sql){
		return UnitDataUtil.resolveSQL(ac, sql);
	}
	
	public static QueryParameters getQueryParameters(ActionContext ac, DB db, String sql, String domain,String listUnitId) throws JDBCException {
		// The two query-parameter methods differ only in the final flag passed to UnitDataUtil:
		// true here, false in the WithOrderBy variant.
		return UnitDataUtil.getQueryParameters(ac, db,sql, domain, listUnitId, true);
	}
	
	public static QueryParameters getQueryParametersWithOrderBy(ActionContext ac, DB db, String sql, String domain,String listUnitId) throws JDBCException {
		return UnitDataUtil.getQueryParameters(ac, db,sql, domain, listUnitId, false);
	}

	
	public static int getListPageNumber(ActionContext ac,String domain,String listUnitId){
		IxreVoSession session=ActionContextHelper.getSession(ac);
		UnitSettings us=session.getUnitSettings(domain, listUnitId);
		// Returns 0 when the session holds no settings for this list unit; getListMaxSize follows
		// the same rule.
		if(us!=null){
			return us.getPageNumber();
		}
		return 0;
	}
	
	public static int getListMaxSize(ActionContext ac,String domain,String listUnitId){
		IxreVoSession session=ActionContextHelper.getSession(ac);
		UnitSettings us=session.getUnitSettings(domain, listUnitId);
		if(us!=null){
			return us.getMaxSize();
		}
		return 0;
	}
	
	public static String addWhereAndOrderBy(ActionContext ac,DB db,String sql,String domain,String queryUnitId,String tableName,String tableAlias){
		// The DB must be a DBImplementor, or the cast throws ClassCastException; addWhere casts
		// the same way.
		return QueryProcessor.addWhereAndOrderBy(ac, (DBImplementor)db,sql, domain, queryUnitId, tableName, tableAlias);
	}
	public static String addWhere(ActionContext ac,DB db,String sql,String domain,String queryUnitId,String tableName,String tableAlias){
		return QueryProcessor.addWhere(ac, (DBImplementor)db,sql, domain, queryUnitId, tableName, tableAlias);
	}
	public static String addOrderBy(ActionContext ac,String sql,String domain,String queryUnitId){
		return QueryProcessor.addOrderBy(ac,sql, domain, queryUnitId);
	}
	
	public static Row getQueryRow(ActionContext ac,String domain,String unitId){
		IxreVoSession session=ActionContextHelper.getSession(ac);
		// Expects settings to exist for the key. The result is null when they hold no data, and
		// getRow also yields null when the data has no rows.
		UnitSettings us=session.getUnitSettings(UnitUtil.getKey(domain, unitId));
		MapList data=us.getData();
		return data==null?null:data.getRow(0);
	}
	

	public static void clearUnitCache(ActionContext ac,String domain,String unitId){
		IxreVoSession session=ActionContextHelper.getSession(ac);
		// The unit's own settings are cleared whatever its type.
		session.getUnitSettings(UnitUtil.getKey(domain, unitId)).clear();
		Unit unit=UnitFactory.getUnitWithoutClone(domain,unitId);
		// Only query units also clear their list units' settings and blank their elements' request
		// parameters.
		if(unit instanceof QueryUnit){
			List<String> listUnits=((QueryUnit)unit).getListUnits();
			for(int i=0;i<listUnits.size();i++){
				session.getUnitSettings(UnitUtil.getKey(domain,listUnits.get(i))).clear();
			}
			for(int i=0;i<unit.size();i++){
				String elementId=unit.getElement(i).getId();
				// Each element's request parameter, named unitId.elementId, is overwritten with an
				// empty string.
				ac.setRequestParameter(unitId+"."+elementId, "");
			}
		}
	}

	
}

/*
 * Runs the query behind an SQL or SqlProvider enumeration: the SQL comes from the config or a
 * provider class, is rewritten for data privilege, resolved against the action context, then run
 * on the config's datasource.
 */
package com.ixrevo.view.enumeration;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.util.UnitDataUtil;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.QueryParameters;
import com.ixrevo.support.SqlProvider;
import com.ixrevo.user.privilege.DataPrivilegeUtil;
import com.ixrevo.util.ClassUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnumerationDataUtil{
	private static final Logger log=LoggerFactory.getLogger(EnumerationDataUtil.class);
	public static MapList createEnumeration(String domain,EnumerationConfig config){
		try{
			ActionContext ac=LocalContext.getLocalContext().getActionContext();
			DB db=DBFactory.getDB(config.getDatasource());
			String sql=getOriginalSql(ac,config);
			if(config.hasDataPrivilege()){
				sql=DataPrivilegeUtil.getEnumerationSql(config.getDomain(),config.getId(),sql);
			}
			sql=UnitDataUtil.resolveSQL(ac,sql);
			int maxRows=config.getMaxRows();
			// For example, maxRows 50 caps the result at 50 rows, while 0 runs the query
			// unlimited.
			if(maxRows>0){
				QueryParameters qp=new QueryParameters();
				qp.setMaxRows(maxRows);
				return db.query(sql, qp);
			}
			return db.query(sql);
		}catch(Exception e){
			// Any failure, provider errors included, is logged and turned into null;
			// EnumerationFactory then falls back to the configured rows.
			log.error("create Enumeration failed:",e);
			return null;
		}
	}
	/**
	 * 当使用 SqlProvider时,负责装载SqlProvider类并取得其SQL
	 */
	private static String getOriginalSql(ActionContext ac,EnumerationConfig config)throws Exception{
		String sql=config.getDataExpression();
		// In provider mode the data expression holds a class name; the class is instantiated on
		// every call and asked for the SQL.
		if(config.getDataMode()==EnumerationDataMode.SQL_PROVIDER){
			try{
				SqlProvider provider=(SqlProvider)ClassUtil.loadClass(sql).newInstance();
				sql=provider.getSql(ac);
			}catch(Exception e){
				log.error("Enumeration SqlProvider error : "+config.getDomain()+"/"+config.getId()+"("+sql+")");
				throw e;
			}
		}
		return sql;
	}
}

/*
 * Builds and caches enumeration configs: on a cache miss it reads the ENUMCONFIG row and the
 * active ENUM item rows from the domain database and maps their columns onto an EnumerationConfig.
 * The config is cached whatever its own cache flag says; that flag governs only the item data
 * cached by EnumerationFactory.
 */
package com.ixrevo.view.enumeration;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.exception.ServerAccessException;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.util.Checker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnumerationConfigFactory{
	private static final Logger log=LoggerFactory.getLogger(EnumerationConfigFactory.class);
	private static final String SQL_CONFIG="select * from ENUMCONFIG where enumid=? ";
	private static final String SQL_ITEM="select name,value,custom,id from ENUM where enumid=? and v=1 order by id";
	public static EnumerationConfig getEnumerationConfig(String domain,String eid){
		EnumerationConfig config=EnumerationConfigCache.get(domain,eid);
		// A failed build throws before the put, so nothing is cached and the next call queries
		// again.
		if(config==null){
			config=Create(domain,eid);
			EnumerationConfigCache.put(domain,eid,config);
		}
		return config;
	}
	private static EnumerationConfig Create(String domain,String eid){
		DB db=DBHelper.getDomainDB(domain);
		MapList list;
		try{
			list=db.query(SQL_CONFIG,eid,Type.VARCHAR);
		}catch(Exception e){
			log.error("could not query enumeration in server: "+domain);
			throw new ServerAccessException("could not query enumeration in server: "+domain,e);
		}
		if(Checker.isEmpty(list)){
			log.error("enumeration not found: "+domain+"/"+eid);
			throw new EnumerationConfigurationException("enumeration not found: "+domain+"/"+eid);
		}
		// If several rows match, only the first is used.
		Row row=list.getRow(0);
		EnumerationConfig config=new EnumerationConfig(domain,eid);
		// A missing dm means static mode (1); a missing v5 gives 0, which means no row limit.
		int dataMode=row.getInt("dm",1);
		config.setDataMode(dataMode);
		config.setMaxRows(row.getInt("v5", 0));
		String datasource=row.get("d");
		// An empty d falls back to the domain's default datasource.
		if(Checker.isEmpty(datasource)){
			datasource=DomainsSettings.getDatasource(domain);
		}
		config.setDatasource(datasource);
		config.setDataExpression(row.get("de"));
		config.setHasDataPrivilege(!Checker.isEmpty(row.get("dpid")));
		config.setCacheEnabled("1".equals(row.get("c")));
		// Auto change is on unless i3 is exactly "0", so a missing value turns it on.
		config.setAutoChange(!"0".equals(row.get("i3")));
		config.setList(getItems(db,eid));
		return config;
	}
	/**
	 * Reads only rows with v=1, ordered by id. A query failure throws rather than giving
	 * null.
	 */
	private static MapList getItems(DB db,String eid){
		try{
			return db.query(SQL_ITEM,eid,Type.VARCHAR);
		}catch(Exception e){
			log.error("could not query enumeration items: "+eid,e);
			throw new ServerAccessException("could not query enumeration items: "+eid,e);
		}
	}
}

/*
 * Produces the item list for one enumeration: it reads the config, takes the static items or gets
 * queried or factory-built items from the cache or their source, merges configured extra rows,
 * filters by data privilege when set, then passes the result through EnumerationUtil.resolve so
 * each caller gets a fresh list.
 */
package com.ixrevo.view.enumeration;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.MapListFactory;
import com.ixrevo.user.privilege.DataPrivilegeUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *	
 *  从缓存中取出枚举项MapList
 *  如果找不到，则创建
 */
public class EnumerationFactory{
	private static final Logger log=LoggerFactory.getLogger(EnumerationFactory.class);
	public static MapList getEnumeration(ActionContext ac,String domain,String eid){
		if(Checker.isEmpty(domain)||Checker.isEmpty(eid)){
			log.error("empty arguments is not acceptable: domain="+domain+" eid="+eid);
			return null;
		}
		// An id like "Sales|Status" names its own domain, giving domain "sales" and eid "status";
		// a bar at position 0 is not taken as a prefix.
		int index=eid.indexOf("|");
		if(index > 0){
			domain=eid.substring(0,index).toLowerCase().trim();
			eid=eid.substring(index+1).trim();
		}
		// eid is always lowercased, while a domain passed in directly keeps its case.
		eid=eid.toLowerCase();
		MapList items=createEnumeration(ac,domain,eid);
		return EnumerationUtil.resolve(ac,items);
	}
	private static MapList createEnumeration(ActionContext ac,String domain,String eid){
		EnumerationConfig config=EnumerationConfigFactory.getEnumerationConfig(domain,eid);
		int dataMode=config.getDataMode();
		MapList items;
		if(dataMode==EnumerationDataMode.STATIC){
			items=config.getList();
		}else{
			items=EnumerationCache.get(domain,eid);
			// With caching off, or for an id not yet cached, the source is read on every call.
			if(items==null){
				if(dataMode==EnumerationDataMode.SQL||dataMode==EnumerationDataMode.SQL_PROVIDER){
					items =EnumerationDataUtil.createEnumeration(domain,config);
				}else if(dataMode==EnumerationDataMode.MAPLIST){
					String factoryName=config.getDataExpression();
					try{
						MapListFactory factory=(MapListFactory)ClassUtil.loadClass(factoryName).newInstance();
						items =factory.getMapList(ac);
					}catch(Exception e){
						throw new EnumerationConfigurationException("could not get Enumeration from:"+factoryName,e);
					}
				}
				// If the source gave null or nothing, as after a failed SQL query or with an
				// unknown data mode, the configured rows alone become the items.
				items=insertRow(items,config.getList());
				if(config.isCacheEnabled()){
					EnumerationCache.put(domain,eid,items);
				}
			}
		}
		if(config.hasDataPrivilege()){
			// Filtered on a copy, so the cached list stays whole for the next user.
			MapList copy=new MapList();
			copy.add(items);
			items=copy;
			DataPrivilegeUtil.filterEnumeration(config.getDomain(),config.getId(),items);
		}
		return items;
	}
	/**
	 * Rows with a negative id go to the front in list order and the rest are appended; only name
	 * and value are copied. For example, ids -2, -1, 5 give two leading rows, then the fetched
	 * rows, then one trailing row.
	 */
	private static MapList insertRow(MapList items,MapList list){
		if(Checker.isEmpty(items)){
			return list;
		}
		if(!Checker.isEmpty(list)){
			Row row;
			int size;
			int id,beforeIndex=0;
			String value,name;
			Map<String, String> temp=new HashMap<String, String>();
			for(int i=0;i<list.size();i++){
				row=list.getRow(i);
				id=list.getRow(i).getInt("id",0);
				value=row.get("value");
				name=row.get("name");
				if(id<0){//insert as first
					temp.put("value",value);
					temp.put("name",name);
					items.insertRow(beforeIndex++,temp);
				}else{
					size=items.size();
					items.put(size,"value",value);
					items.put(size,"name",name);
				}
			}
		}
		return items;
	}
}

package com.ixrevo.framework.config;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.jdbc.DB;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Caches each domain's flows with i9=1, ordered by fid.
 */
public class FlowList {
	private static final Logger log = LoggerFactory.getLogger(FlowList.class);
	private static Map<String,MapList> flows = new HashMap<String,MapList>();
	private static final String SQL = "select fid,fname from FLOW where i9=1 order by fid";
	public static void load(DB db,String domain) {
		try{
			// Stored only on success. On failure the error is only logged and any previous entry
			// for the domain stays. A domain never loaded has no entry, and isValid then returns
			// false.
			flows.put(domain,db.query(SQL));
		}catch(Exception ex){
			log.error("load flows error",ex);
		}
	}

	public static boolean isValid(String domain,String flowId) {
		MapList list = flows.get(domain);
		if(list!=null && list.findRowIndex("fid",flowId)>=0){
			return true;
		}
		return false;
	}

	/**
	 * Each value is "domain.fid", e.g. "hr.12". The order of domains follows HashMap iteration and
	 * is not fixed; within a domain rows stay ordered by fid.
	 */
	public static MapList getEnumeration(boolean showDomain) {
		MapList result=new MapList();
	    	Iterator keys = flows.keySet().iterator();
	    	int index=0;
	    	while(keys.hasNext()){
	    		String domain =(String)keys.next();
	    		MapList list = flows.get(domain);
	    		for(int i=0;i<list.size();i++){
	    			Row row=list.getRow(i);
	    			result.put(index,"value",domain+"."+row.get("fid"));
	    			String name=row.get("fname");
	    			if(showDomain){
	    				name=domain+" "+name;
	    			}
	    			result.put(index,"name",name);
	    			index++;
	    		}
	    	}
	    	return result;
	}
}

/*
 * Resolves a group id to its name for a domain, using the CGROUP rows with t=2 in that domain's
 * database. The id-to-name map is cached per domain in the unit groups cache. It is built on the
 * first lookup and rebuilt by reload.
 */
package com.ixrevo.framework.config;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.exception.ServerAccessException;
import com.ixrevo.jdbc.util.DBHelper;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnitGroups {

  private static final Logger log = LoggerFactory.getLogger(UnitGroups.class);

  private static final String SQL = "select gid,n from CGROUP where t=2";

  public static String getGroupName(String domain, String groupId){
	  Map<String, String> groups = getGroups(domain);
	  // Returns null for an id that is not among those rows.
	  return groups.get(groupId);
  }
  
  private static Map<String,String> getGroups(String domain){
	  Map<String,String> groups = (Map<String,String>)getCache().get(domain);
	  if(groups == null){
		  return reload(domain);
	  }
	  return groups;
  }
  
  public static Map<String,String> reload(String domain) {
		Map<String,String> groups = createGroups(domain);
		Cache cache = getCache();
		// Clearing and putting happen only after createGroups succeeds.
		cache.clear(domain);
		cache.put(domain, groups);
		return groups;
  }

  private static Map<String,String> createGroups(String domain) {
	Map<String,String> groups = new HashMap<String,String>();
    DB db = DBHelper.getDomainDB(domain);
    MapList list;
    try {
      list = db.query(SQL);
    }
    catch (Exception e) {
      log.error("could not query unit in server: " + domain);
      // The query runs before the cache is touched, so a failure leaves an earlier cached map in
      // place.
      throw new ServerAccessException("could not query unit in server: " + domain, e);
    }

    for (int i = 0; i < list.size(); i++) {
      Row row = list.getRow(i);
      // When an id is duplicated, the name from the later row is kept.
      groups.put(row.get("gid"), row.get("n"));
    }

    return groups;
  }

  private static Cache getCache() {
    return CacheUtil.getUnitGroupsCache();
  }
}

/*
 * Answers whether a unit and element pair is registered for a domain, based on the ELEMENT rows
 * with a=1 in that domain's database. Each domain's list of "unit.element" keys is cached under
 * the domain name in the mappings cache. The first lookup, or an explicit reload, queries the
 * database and replaces the cached list.
 */
package com.ixrevo.framework.config;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.exception.ServerAccessException;
import com.ixrevo.jdbc.util.DBHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Mappings {

  private static final Logger log = LoggerFactory.getLogger(Mappings.class);

  private static final String SQL = "select u,eid from ELEMENT where a=1";

  public static boolean contains(String domain, String unitId, String actionId) {
    String key = getKey(unitId, actionId);
    List<String> mappings = getMappings(domain);
    // List.contains scans every key of the domain one by one.
    return mappings.contains(key);
  }

  private static List<String> getMappings(String domain) {
    List<String> mappings = (List<String>)getCache().get(domain);
    if (mappings == null) {
      // A miss builds and stores the list, so later calls for the same domain skip the query.
      return reload(domain);
    }
    return mappings;
  }

  public static List<String> reload(String domain) {
    List<String> mappings = createMappings(domain);
    Cache cache = getCache();
    cache.clear(domain);
    cache.put(domain, mappings);
    return mappings;
  }

  private static List<String> createMappings(String domain) {
    List<String> mappings = new ArrayList<String>();
    DB db = DBHelper.getDomainDB(domain);
    MapList list;
    try {
      list = db.query(SQL);
    }
    catch (Exception e) {
      log.error("could not query element in server: " + domain);
      // The query runs before the cache is touched, so a failure here leaves any earlier cached
      // list in place.
      throw new ServerAccessException("could not query element in server: " + domain, e);
    }

    for (int i = 0; i < list.size(); i++) {
      Row row = list.getRow(i);
      String unitId = row.get("u");
      String elementId = row.get("eid");
      String key = getKey(unitId, elementId);
      mappings.add(key);
    }
    return mappings;
  }

  private static String getKey(String unitId, String elementId) {
    // Unit "u1" and element "save" give "u1.save"; lookups and the cached list build keys the same
    // way, so both must keep this format.
    return unitId + "." + elementId;
  }

  private static Cache getCache() {
    return CacheUtil.getMappingsCache();
  }
}

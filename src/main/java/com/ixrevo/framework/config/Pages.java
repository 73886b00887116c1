/*
 * Caches, for each domain, a map from every unit id u in UNIT to its pp value, queried from that
 * domain's database on first use or on reload. contains is true only when the unit's pp is "1",
 * while containsUnit is true for any unit in the table, whatever its pp.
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
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Pages {

  private static final Logger log = LoggerFactory.getLogger(Pages.class);

  private static final String SQL = "select u,pp from UNIT";

  public static boolean contains(String domain, String unitId) {
    Map<String, String> units = getUnits(domain);
	// A missing unit and a null pp both compare unequal to "1", so no null check is needed.
	return "1".equals(units.get(unitId));
  }
  
  public static boolean containsUnit(String domain, String unitId) {
	Map<String, String> units = getUnits(domain);
	return units.containsKey(unitId);
  }

  private static Map<String, String> getUnits(String domain) {
	Map<String, String> units = (Map<String, String>)getCache().get(domain);
    if (units == null) {
      return reloadUnits(domain);
    }
    return units;
  }
  
 private static Map<String, String> reloadUnits(String domain) {
	  Map<String, String> units = createUnits(domain);
	  Cache cache = getCache();
	  cache.clear(domain);
	  cache.put(domain, units);
	  return units;
 }

  /**
   * Refreshes the cache and always returns null, so callers get nothing from the result.
   */
  public static List<String> reload(String domain) {
    reloadUnits(domain);
    return null;
  }

  private static Map<String, String> createUnits(String domain) {
    Map<String, String> units = new HashMap<String, String>();
    DB db = DBHelper.getDomainDB(domain);
    MapList list;
    try {
      list = db.query(SQL);
    }
    catch (Exception e) {
      log.error("could not query unit in server: " + domain);
      // The failure happens before the cache is cleared, so a previously cached map stays in use.
      throw new ServerAccessException("could not query unit in server: " + domain, e);
    }

    for (int i = 0; i < list.size(); i++) {
      Row row = list.getRow(i);
      // A unit id that appears twice keeps the pp of the later row.
      units.put(row.get("u"), row.get("pp"));
    }

    return units;
  }

  private static Cache getCache() {
    return CacheUtil.getPagesCache();
  }

}

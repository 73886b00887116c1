/*
 * Keeps one static map from a page path (the pt column of UNIT rows with c=9) to a "domain|u"
 * string, shared by every domain passed in. load adds a domain's rows to the map, reload first
 * drops the entries whose value starts with that domain's prefix and then calls load, and
 * getUnitId looks a path up.
 */
package com.ixrevo.framework.config;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.jdbc.DB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JspList {

  private static final Logger log = LoggerFactory.getLogger(JspList.class);

  private static Map<String, String> jsps = new HashMap<String, String>();

  private static final String SQL = "select u,pt from UNIT where c=9 order by u";

  protected static void load(DB db, String domain) {
    try {
      MapList list = db.query(SQL);
      for (int i = 0; i < list.size(); i++) {
        Row row = list.getRow(i);
        // A path already in the map is overwritten, so when two domains share a path the one
        // loaded last wins.
        jsps.put(row.get("pt"), domain + "|" + row.get("u"));
      }
    }
    catch (Exception e) {
      // Errors are only logged, so rows read before the failure stay in the map.
      log.error("load jsp error", e);
    }
  }

  public static void reload(DB db, String domain) {
    String prefix = domain + "|";
    List<String> toDelete = new ArrayList<String>();
    String path;
    String unitId;
    // Keys are gathered first and removed in a second loop, because removing from the map while
    // iterating its key set would throw ConcurrentModificationException.
    for (Iterator<String> iter = jsps.keySet().iterator(); iter.hasNext(); ) {
      path = iter.next();
      unitId = jsps.get(path);
      if (unitId.startsWith(prefix)) {
        toDelete.add(path);
      }
    }
    for (int i = 0; i < toDelete.size(); i++) {
      jsps.remove(toDelete.get(i));
    }
    load(db, domain);
  }

  public static String getUnitId(String uri) {
    return jsps.get(uri);
  }
}

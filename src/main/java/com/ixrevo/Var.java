/*
 * A lazily loaded, process-wide cache of system variables read from AVAR as vid to vvalue. The
 * first get loads every row under the class lock. reload only clears the cache, so the next get
 * queries again. The typed getters parse the cached string and fall back to the default when it is
 * empty.
 */
package com.ixrevo;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.util.Checker;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 系统级别公共变量
 *
 **/
public class Var {
    
    private static final Logger log = LoggerFactory.getLogger(Var.class);
    
    private static final String SQL = "select vid,vvalue from AVAR";
    
    // key-id,value-value
    private static Map<String, String> variables = null;
    
    /**
     * Synchronized on the class, so only one thread loads at a time. If load throws, variables
     * stays null and the next call retries.
     */
    public static final synchronized String get(String id) {
        if (variables == null)
            variables = load();
        
        return variables.get(id);
    }
    
    public static final String get(String id, String defaultValue) {
        String value = get(id);
        return value == null ? defaultValue : value;
    }
    
    /**
     * An empty or missing value gives the default; a non-numeric value throws
     * NumberFormatException. getDouble behaves the same way.
     */
    public static final int getInt(String id, int defaultValue) {
        String value = get(id);
        return Checker.isEmpty(value) ? defaultValue : Integer.parseInt(value);
    }
    
    public static final double getDouble(String id, double defaultValue) {
        String value = get(id);
        return Checker.isEmpty(value) ? defaultValue : Double.parseDouble(value);
    }
    
    /**
     * Rows are put in query order, so a duplicate vid keeps the last row's value.
     */
    private static Map<String, String> load() {
        Map<String, String> result = new HashMap<String, String>();
        try {
            DB db = DBFactory.getDB();
            MapList list = db.query(SQL);
            
            for (int i = 0; i < list.size(); i++) {
                Row row = list.getRow(i);
                result.put(row.get("vid"), row.get("vvalue"));
            }
            
            return result;
        } catch (Exception e) {
            log.error("error", e);
            // The wrapped exception reaches the caller of get, and the cache stays unset.
            throw new IllegalStateException("failed to load variables", e);
        }
        
    }
    
    /**
     * Uses the same class lock as get and does not query. The next get reloads.
     */
    public static synchronized void reload() {
        variables = null;
    }
}

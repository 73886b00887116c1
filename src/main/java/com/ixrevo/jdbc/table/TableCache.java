package com.ixrevo.jdbc.table;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

/**
 * 
 * TableMeta 缓存
 * 
 */
public class TableCache {

    /**
     * 取得 TableMeta 缓存信息
     * @param domain 域
     * @param tableName 表名
     * @return 缓存信息
     */
    public static TableMeta get(String domain, String tableName) {

        // Each domain has its own cache keyed by table name. TableMetaFactory stores upper-cased
        // names, so a lookup in another case misses.
        return (TableMeta) getCache(domain).get(tableName);
    }

    /**
     * 保存缓存
     * @param domain 域
     * @param tableName 表名
     * @param tableMeta 缓存信息
     */
    public static void put(String domain, String tableName, TableMeta tableMeta) {

        getCache(domain).put(tableName, tableMeta);
    }

    /**
     * clear Cache
     * @param domain 域
     * @param tableName 表名
     */
    public static void clear(String domain, String tableName) {

        // After clearing, the next TableMetaFactory.getTableMeta call rebuilds the metadata from
        // the definition tables.
        getCache(domain).clear(tableName);
    }

    /**
     * clear All Cache
     * @param domain domain
     */
    public static void clearAll(String domain) {

        getCache(domain).clearAll();
    }

    private static Cache getCache(String domain) {

       return CacheUtil.getTableCache(domain);
    }

}

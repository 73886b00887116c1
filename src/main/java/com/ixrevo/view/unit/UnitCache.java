/*
 * Stores and looks up UnitComponent objects by unit id, in a separate cache for each domain; every
 * method fetches that domain's cache from CacheUtil on each call.
 */
package com.ixrevo.view.unit;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

/**
 * 模版缓存
 */

public class UnitCache {
    public static UnitComponent get(String domain, String unitId) {
        Cache unitCache = getCache(domain);
        Object o = unitCache.get(unitId);
        // A missing entry gives null, and a stored value of another type throws
        // ClassCastException.
        return o == null ? null : (UnitComponent) o;
    }

    public static void put(String domain, String unitId, UnitComponent unit) {
        getCache(domain).put(unitId, unit);
    }

    public static void clear(String domain, String unitId) {
        getCache(domain).clear(unitId);
    }

    /**
     * Empties only this domain's cache.
     */
    public static void clearAll(String domain) {
        getCache(domain).clearAll();
    }

    private static Cache getCache(String domain) {
        return CacheUtil.getUnitCache(domain);
    }
}

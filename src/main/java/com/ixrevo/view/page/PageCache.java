package com.ixrevo.view.page;

import com.ixrevo.Page;
import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

/**
 * <p>PageCache class.</p>
 */
public class PageCache {

    /**
     * <p>get.</p>
     *
     * @param domain a {@link java.lang.String} object.
     * @param unitId a {@link java.lang.String} object.
     * @return a {@link Page} object.
     */
    public static Page get(String domain, String unitId) {
        // The cache is chosen by domain and keyed by unit id. The cast holds because put only
        // accepts Page values.
        return (Page) getCache(domain).get(unitId);
    }
    
    /**
     * <p>put.</p>
     *
     * @param domain a {@link java.lang.String} object.
     * @param unitId a {@link java.lang.String} object.
     * @param page a {@link Page} object.
     */
    public static void put(String domain, String unitId, Page page) {
        // An existing entry for the same unit id in this domain is replaced.
        getCache(domain).put(unitId, page);
    }
    
    /**
     * <p>clear.</p>
     *
     * @param domain a {@link java.lang.String} object.
     * @param unitId a {@link java.lang.String} object.
     */
    public static void clear(String domain, String unitId) {
        // This removes one unit's page, so the next getPage call rebuilds it from the database.
        getCache(domain).clear(unitId);
    }

    /**
     * <p>clearAll.</p>
     *
     * @param domain a {@link java.lang.String} object.
     */
    public static void clearAll(String domain) {
        // This drops every cached page of the domain, not only one unit.
        getCache(domain).clearAll();
    }

    private static Cache getCache(String domain) {
        return CacheUtil.getPageCache(domain);
    }
    
}

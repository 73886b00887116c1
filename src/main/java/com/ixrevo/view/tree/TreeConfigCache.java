/*
 * Static access to a per-domain cache of TreeConfig objects from CacheUtil, keyed by tree id;
 * unlike TreeCache, it offers no way to clear a whole domain.
 */
package com.ixrevo.view.tree;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

public class TreeConfigCache {

    public static TreeConfig get(String domain, String treeId) {
        return (TreeConfig) getCache(domain).get(treeId);
    }

    public static void put(String domain, String treeId, TreeConfig treeConfig) {
        getCache(domain).put(treeId, treeConfig);
    }

    public static void clear(String domain, String treeId) {
        getCache(domain).clear(treeId);
    }

    private static Cache getCache(String domain) {
        return CacheUtil.getTreeConfigCache(domain);
    }

}

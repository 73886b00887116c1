/*
 * Static access to a per-domain tree cache obtained from CacheUtil, storing built Tree objects
 * under their tree id; clear drops one tree and clearAll drops every tree of the domain.
 */
package com.ixrevo.view.tree;

import com.ixrevo.framework.cache.Cache;
import com.ixrevo.framework.cache.CacheUtil;

public class TreeCache {

    public static Tree get(String domain, String treeId) {
        return (Tree) getCache(domain).get(treeId);
    }

    public static void put(String domain, String treeId, Tree tree) {
        getCache(domain).put(treeId, tree);
    }

    public static void clear(String domain, String treeId) {
        getCache(domain).clear(treeId);
    }

    public static void clearAll(String domain) {
        getCache(domain).clearAll();
    }

    private static Cache getCache(String domain) {
        return CacheUtil.getTreeCache(domain);
    }

}

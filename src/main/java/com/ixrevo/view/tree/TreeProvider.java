/*
 * Resolves a tree by domain and id, returning a cached instance or building a new one through a
 * configurable factory. getTree checks its input, splits an optional "domain|id" prefix and
 * lowercases the id, then looks in TreeCache. On a miss it loads the TreeConfig, calls createTree,
 * attaches the config to the result and caches it only when the config enables caching. createTree
 * builds the factory class named in the config, or a DefaultTreeFactory when none is named, and
 * wraps any failure in a TreeConfigurationException.
 */
package com.ixrevo.view.tree;

import com.ixrevo.context.ActionContext;
import com.ixrevo.support.TreeFactory;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.view.exception.TreeConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tree 工厂，负责创建 Tree
 */
public class TreeProvider {

    private static final Logger log = LoggerFactory.getLogger(TreeProvider.class);

    /**
     * 获取树
     * 
     * @param ac
     *            ActionContext
     * @param domain
     *            应用标识
     * @param treeId
     *            树的标识，可以加上模块前缀
     */
    public static Tree getTree(ActionContext ac, String domain, String treeId) {
        // 数据检查
        if (Checker.isEmpty(domain) || Checker.isEmpty(treeId)) {
            log.error("empty arguments is not acceptable: domain="
                    + domain
                    + " treeid=" + treeId);
            // An empty domain or id yields null rather than an exception, so callers must check
            // the result.
            return null;
        }
        
        // 解析模块前缀
        int index = treeId.indexOf("|");
        // Requiring index > 0 means a leading "|" is not read as a prefix; e.g. "Sys|Menu" gives
        // domain "sys" and id "menu", while "|menu" stays the whole id.
        if (index > 0) {
            domain = treeId.substring(0, index).toLowerCase().trim();
            treeId = treeId.substring(index + 1).trim();
        }
        // Lowercasing makes the cache key and config lookup case-insensitive in the id; the domain
        // is lowercased only when it came from the prefix.
        treeId = treeId.toLowerCase();
        
        // 获取树
        Tree tree = TreeCache.get(domain, treeId);
        if (tree == null) {
            TreeConfig config = TreeConfigFactory.getTreeConfig(domain, treeId);
            tree = createTree(ac, domain, config);
            if (tree == null) {
                // A factory that returns null leaves nothing in the cache, so the next call builds
                // again.
                return null;
            }
            // The config is attached before caching so that every cached tree carries it.
            tree.setConfig(config);
            if (config.isCacheEnabled()) {
                TreeCache.put(domain, treeId, tree);
            }
        }

        return tree;
    }

    /**
     * 调用工厂创建树
     * 
     * @param ac
     *            ActionContext
     * @param domain
     *            应用标识
     * @param config
     *            树的配置文件
     */
    private static Tree createTree(ActionContext ac, String domain, TreeConfig config) {
        // 获取TreeFactory
        String factoryClassName = config.getFactory();
        TreeFactory factory;
        if (Checker.isEmpty(factoryClassName)) {
            factory = new DefaultTreeFactory();
        }
        else {
            try {
                factory = (TreeFactory) ClassUtil.loadClass(factoryClassName).newInstance();
            }
            catch (Exception e) {
                log.error("could not load TreeFactory: " + factoryClassName
                        + " for " + domain + "/" + config.getTreeId());
                throw new TreeConfigurationException("could not load TreeFactory: " + factoryClassName, domain, config.getTreeId(), "factory", e);
            }
        }

        // 创建树
        factory.setConfig(config);
        try {
            return factory.createTree(ac, domain);
        }
        catch (Exception e) {
            log.error("could not create Tree by Factory: " + factoryClassName
                    + " for " + domain + "/" + config.getTreeId());
            throw new TreeConfigurationException("could not create Tree by Factory: " + factoryClassName, domain, config.getTreeId(), "factory", e);
        }
    }

}

/*
 * Loads a tree's display settings from a domain's TREECONFIG table and caches them per domain and
 * tree id. getTreeConfig checks TreeConfigCache first and calls createTreeConfig only on a miss.
 * createTreeConfig queries the domain database and copies columns of the first matching row onto a
 * new TreeConfig. A failed query becomes a ServerAccessException and an absent tree a
 * TreeConfigurationException, each logged first.
 */
package com.ixrevo.view.tree;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.exception.ServerAccessException;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.util.Checker;
import com.ixrevo.view.exception.TreeConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 负责生成TreeConfig
 */
public class TreeConfigFactory {

    private static final Logger log = LoggerFactory.getLogger(TreeConfigFactory.class);

    /**
     * Rows are matched by tid alone; the domain only selects which database is queried.
     */
    private static final String SQL = "select * from TREECONFIG where tid=?";

    /**
     * Creates the config on a cache miss and caches it. A missing tree throws instead of caching
     * null, so the next call queries again.
     */
    public static TreeConfig getTreeConfig(String domain, String treeId) {
        TreeConfig config = TreeConfigCache.get(domain, treeId);
        if (config == null) {
            config = createTreeConfig(domain, treeId);
            TreeConfigCache.put(domain, treeId, config);
        }
        return config;
    }

    /**
     * Only the first matching row is used. Most flags are on only for "1". sl and si are on unless
     * "0", so a null column shows lines and icons. type defaults to 1.
     */
    private static TreeConfig createTreeConfig(String domain, String treeId) {
        DB db = DBHelper.getDomainDB(domain);
        MapList list = null;
        try {
            list = db.query(SQL,
                    treeId, Type.VARCHAR);
        } catch (JDBCException e) {
            log.error("could not query tree'config in server: " + domain);
            // The JDBC failure travels as the cause; the log line itself records only the domain.
            throw new ServerAccessException("could not query tree'config in server: " + domain, e);
        }
        if (Checker.isEmpty(list)) {
            log.error("tree not found: " + domain + "/" + treeId);
            throw new TreeConfigurationException("tree not found: " + domain + "/" + treeId);
        }
        Row row = list.getRow(0);
        TreeConfig config = new TreeConfig();
        config.setDomain(domain);
        // The tree id is read back from the row rather than taken from the argument, so the config
        // carries the stored value.
        config.setTreeId(row.get("tid"));
        config.setFactory(row.get("fa"));
        config.setWriter(row.get("w"));
        config.setType(row.getInt("t", 1));
        config.setSkin(row.get("s"));
        config.setCacheEnabled("1".equals(row.get("c")));
        config.setDivAttribute(row.get("dc"));
        config.setImagePath(row.get("ip"));
        config.setDefaultTarget(row.get("dt"));
        config.setDefaultOpen("1".equals(row.get("os")));
        config.setShowLines(!"0".equals(row.get("sl")));
        config.setShowIcons(!"0".equals(row.get("si")));
        config.setSupportCheck("1".equals(row.get("sc")));
        config.setSupportCheckAll("1".equals(row.get("sca")));
        config.setSupportMove("1".equals(row.get("sm")));
        config.setSupportAdd("1".equals(row.get("sa")));
        config.setMoveBeforeInterceptor(row.get("mb"));
        config.setMoveAfterInterceptor(row.get("ma"));
        // This flag reaches DefaultTreeFactory through isFilter and turns on its bottom-up pruning
        // of nodes by action and unit privilege.
        config.setFilter("1".equals(row.get("f")));
        return config;
    }

}

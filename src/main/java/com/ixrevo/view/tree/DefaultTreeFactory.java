/*
 * Builds a Tree for the configured tree id from the TREE table of a domain's database, optionally
 * pruning nodes the user may not reach. createTree loads the rows and prefixes the node ids, and
 * the first getTree locates the root. The recursive getTree builds each node and attaches its
 * children, then applies the privilege filter from the leaves upward using hasLeafs and
 * hasPrivilege.
 */
package com.ixrevo.view.tree;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.User;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.support.TreeFactory;
import com.ixrevo.user.Developer;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.tree.config.TreeActionType;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultTreeFactory extends TreeFactory {

    private static final Logger log = LoggerFactory.getLogger(DefaultTreeFactory.class);

    /**
     * Selects only rows whose v column is 1, in ascending order of column o, which fixes the order
     * in which children are added.
     */
    private static final String SQL = "select * from TREE where tid=? and v=1 order by o";

    @Override
    public Tree createTree(ActionContext ac, String domain) {
        User user = ac.getVisitor().getUser();
        TreeConfig config = getConfig();
        String treeId = config.getTreeId();
        try {
            DB db = DBHelper.getDomainDB(domain);
            MapList list = db.query(SQL,
                    treeId, Type.VARCHAR);
            // Ids and non-empty parent ids get the prefix domain_treeId_, so node 7 of tree main
            // in domain crm becomes crm_main_7. Empty parent ids stay empty so the root can still
            // be found.
            String prefix = domain + "_" + treeId + "_";
            for (int i = 0; i < list.size(); i++) {
                Row row = list.getRow(i);
                list.put(i, "id", prefix + row.get("id"));
                String parentId = row.get("pid");
                if (!Checker.isEmpty(parentId))
                    list.put(i, "pid", prefix + parentId);
            }

            return getTree(list, user, config.isFilter());
        } catch (JDBCException e) {
            log.error("could not create tree by " + domain + "/" + getConfig().getTreeId(), e);
            return null;
        }
    }

    private Tree getTree(MapList data, User user, boolean filter) {
        if (Checker.isEmpty(data)) {
            return null;
        }
        // The first row with an empty parent id is the root, falling back to a null parent id;
        // other rows are reached only through parent links from it.
        int rootRowIndex = data.findRowIndex("pid", "");
        if (rootRowIndex < 0)
            rootRowIndex = data.findRowIndex("pid", null);
        if (rootRowIndex < 0) {
            log.error("could not found the root of tree");
            return null;
        }
        return getTree(data, rootRowIndex, user, filter);
    }

    /**
     * Children are found by scanning every row for a matching parent id, so building costs rows
     * squared. They are built and filtered before this node is judged, so hasLeafs sees only the
     * surviving children.
     */
    private Tree getTree(MapList data, int index, User user, boolean filter) {
        Tree tree = new Tree();
        Row row = data.getRow(index);
        String id = row.get("id");
        tree.setId(id);
        tree.setName(row.get("n"));
        String action = row.get("a");
        tree.setAction(action);
        tree.setActionType(row.getInt("am", TreeActionType.LINK));
        tree.setTarget(row.get("ata"));
        tree.setCss(row.get("css"));
        tree.setTitle(row.get("t"));
        tree.setIcon(row.get("ic"));
        tree.setOpenIcon(row.get("io"));
        tree.setCheckValue(row.get("cv"));
        tree.setCheckAttribute(row.get("cc"));
        tree.setAttribute(row.get("c"));
        for (int i = 0; i < data.size(); i++) {
            String parent = data.getRow(i).get("pid");
            if (id.equals(parent)) {
                Tree node = getTree(data, i, user, filter);
                if (node != null)
                    tree.add(node);
            }
        }

        // Without filtering, every node reachable from the root is kept as loaded.
        if (!filter)
            return tree;

        boolean hasLeafs = hasLeafs(tree.getLeafs());
        // A node with no remaining non-separator children and no action would be empty, so it is
        // dropped.
        if (!hasLeafs && Checker.isEmpty(action))
            return null;
        // fu has the form domain/unitId[/mode], with mode defaulting to s; with fewer than two
        // parts no privilege check is made.
        String filterString = row.get("fu");
        String[] filterArray = StringUtil.split(filterString, "/");
        if (filterArray != null && filterArray.length >= 2) {
            String domain = filterArray[0];
            String unitId = filterArray[1];
            String unitShowMode = "s";
            if (filterArray.length > 2 && !Checker.isEmpty(filterArray[2]))
                unitShowMode = filterArray[2];
            if (!hasPrivilege(user, domain, unitId, unitShowMode)) {
                // When access is denied, branches, the root and rows whose fr is not 0 stay
                // visible without an action. For example, a denied leaf with fr 0 is removed,
                // while one with fr 1 stays as plain text.
                if (hasLeafs || Checker.isEmpty(row.get("pid")) || !"0".equals(row.get("fr")))
                    tree.setAction(null);
                else
                    return null;
            }
        }
        return tree;
    }

    /**
     * Counts children whose css is not the menu separator, so a node whose only children are
     * separators counts as childless.
     */
    private boolean hasLeafs(List<Tree> leafs) {
        if (Checker.isEmpty(leafs))
            return false;
        int count = 0;
        for (int i = 0; i < leafs.size(); i++) {
            if (!TreeConfig.MENU_SEPARATOR.equals(leafs.get(i).getCss()))
                count++;
        }
        if (count > 0)
            return true;
        return false;
    }

    /**
     * The checks run in order: an invalid domain denies and an empty unit id allows. An
     * unpublished unit is open only to Developer users, and a unit without access privileges is
     * open to everyone. Otherwise the user's privilege for the show mode decides, and any
     * exception while loading the unit denies.
     */
    private boolean hasPrivilege(User user, String domain, String unitId, String unitShowMode) {
        if (!DomainsSettings.isValidDomain(domain))
            return false;
        if (Checker.isEmpty(unitId))
            return true;
        try {
            UnitComponent uc = UnitFactory.getUnitWithoutClone(domain, unitId);
            if (!uc.isPublished())
                return (user instanceof Developer) ? true : false;
            if (!uc.hasAccessPrivileges())
                return true;
            return user.hasUnitPrivilege(domain, unitId, unitShowMode);
        } catch (Exception e) {
            log.error("can't create unit!", e);
            return false;
        }
    }

}

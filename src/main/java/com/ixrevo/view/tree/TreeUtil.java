/*
 * Static helpers that reshape flat MapList rows describing a parent-child hierarchy.
 * filterParentId queries rows and drops every descendant of a given id. getEnumeration and
 * getTreeList walk the hierarchy depth-first from a starting row through setTreeList, emitting
 * rows in display order with names indented by depth. getParents climbs parent links to collect
 * the ancestors of a node, topmost first.
 */
package com.ixrevo.view.tree;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.util.Checker;

import java.util.HashMap;
import java.util.Map;

public class TreeUtil {

    /**
     * MapList中的数据是列表形式的。本方法对MapList中的临时数据进行过虑，筛掉不需要的子节点
     * 
     * @param db
     * @param sql
     * @param id
     * @param parentIdColumnName
     * @param type
     * @throws JDBCException
     */
    public static MapList filterParentId(DB db, String sql, String id, String parentIdColumnName, int type)
            throws JDBCException {
        MapList list = db.query(sql, id, type);
        Map<String, String> disabled = new HashMap<String, String>();
        // The id itself is marked first so its direct children are removed; each removed row's
        // "value" column is then marked so that its own children follow.
        disabled.put(id, null);
        for (int i = 0; i < list.size(); i++) {
            Row row = list.getRow(i);
            String parentId = row.get(parentIdColumnName);
            if (disabled.containsKey(parentId)) {
                disabled.put(row.get("value"), null);
                list.removeRow(i);
                // Resetting to -1 restarts the scan from row 0 after every removal, because a
                // child may sit before its parent in the list; the loop ends only after a full
                // pass removes nothing.
                i = -1;
            }
        }
        return list;
    }

    /**
     * 枚举指定树的名称
     */
    public static MapList getEnumeration(MapList list,
            String indentString,
            String idKey,
            String nameKey,
            String parentKey,
            String rootParentId) {

        if (list == null) {
            return null;
        }
        MapList enumeration = new MapList();
        // Start at the row whose parent equals rootParentId, falling back to the first row with a
        // null parent; with neither, the result is empty.
        int rowIndex = list.findRowIndex(parentKey, rootParentId);
        if (rowIndex < 0) {
            rowIndex = list.findRowIndex(parentKey, null);
        }
        if (rowIndex < 0) {
            return enumeration;
        }
        setTreeList(enumeration, list, rowIndex, 0, indentString,
                idKey, nameKey, parentKey, null, null);
        return enumeration;
    }

    public static MapList getTreeList(MapList list,
            String indentString,
            String idKey,
            String nameKey,
            String parentKey,
            int rowIndex,
            String namePrefixKey,
            String namePrefixSeparator) {

        if (list == null) {
            return null;
        }
        MapList result = new MapList();

        // rowIndex must be a valid index into list; the row there becomes the top entry at indent
        // 0.
        setTreeList(result, list, rowIndex, 0, indentString,
                idKey, nameKey, parentKey, namePrefixKey, namePrefixSeparator);
        return result;
    }

    private static void setTreeList(MapList result,
            MapList list,
            int index,
            int indent,
            String indentString,
            String idKey,
            String nameKey,
            String parentKey,
            String namePrefixKey,
            String prefixSeparator) {

        Row row = list.getRow(index);
        String id = row.get(idKey);
        StringBuffer treeName = new StringBuffer();
        // E.g. indent 2, indentString "--", prefix "A" and separator ":" give the name
        // "----A:Name".
        for (int i = 0; i < indent; i++) {
            treeName.append(indentString);
        }
        if (namePrefixKey != null) {
            String namePrefix = row.get(namePrefixKey);
            if (!Checker.isEmpty(namePrefix)) {
                treeName.append(namePrefix).append(prefixSeparator);
            }
        }
        treeName.append(row.get(nameKey));
        row.put(nameKey, treeName.toString());
        result.add(row);

        indent++;
        // Children are found by scanning the whole list for rows whose parent equals this id, so
        // they keep list order; parent links must form no cycle, or the recursion never ends.
        for (int i = 0; i < list.size(); i++) {
            String parentId = list.getRow(i).get(parentKey);
            if (id.equals(parentId)) {
                setTreeList(result, list, i, indent, indentString,
                        idKey, nameKey, parentKey, namePrefixKey, prefixSeparator);
            }
        }
    }

    /**
     * 返回指定节点的所有父节点
     * 
     * @param list
     * @param id
     * @param idName
     * @param parentName
     */
    public static MapList getParents(MapList list, String id, String idName, String parentName) {

        // A null or empty list gives null, not an empty MapList.
        if (Checker.isEmpty(list)) {
            return null;
        }
        MapList parents = new MapList();
        setParents(list, parents, id, idName, parentName);
        return parents;
    }

    private static void setParents(MapList list, MapList parents, String id, String idName, String parentName) {
        Row row = list.findRow(idName, id);
        if (row != null) {
            String parentId = row.get(parentName);
            Row parentRow = list.findRow(idName, parentId);
            if (parentRow != null) {
                // Inserting at 0 puts each higher ancestor in front, so the result runs from the
                // topmost ancestor down to the direct parent without the node itself; e.g. chain
                // c→b→a gives [a, b] for c.
                parents.insertRow(0, parentRow.toMap());
                setParents(list, parents, parentId, idName, parentName);
            }
        }
    }

}

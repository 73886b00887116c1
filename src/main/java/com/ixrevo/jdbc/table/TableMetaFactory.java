/*
 * Returns table metadata from TableCache, building it on a miss from two configuration queries.
 * The first reads the table's definition row, and the second reads its visible column rows in
 * their configured order. Each column row becomes a file column, the logic-delete column or a
 * regular column, and regular columns also feed the primary key, the unique keys, the version
 * column and the comma-joined name list. A table without a primary-key column is rejected, so
 * every TableMeta this builds has at least one.
 */
package com.ixrevo.jdbc.table;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.exception.ServerAccessException;
import com.ixrevo.jdbc.exception.TableConfigurationException;
import com.ixrevo.jdbc.file.FileColumnFactory;
import com.ixrevo.jdbc.generator.LogicDeleteFlagGenerator;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.util.Checker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 表元数据建造器
 */
public class TableMetaFactory {

    private static final Logger log = LoggerFactory
            .getLogger(TableMetaFactory.class);

    private static final String SQL_TABLE = "select * from T where t=?";

    /**
     * Only column rows with v equal to 1 are read, and ordering by o fixes the order of
     * TableMeta.getColumns.
     */
    private static final String SQL_COLUMN = "select * from C where t=? and v=1 order by o";

    public static TableMeta getTableMeta(String domain, String tableName) {

        // Empty arguments give null instead of an exception, so callers must check the result.
        if (Checker.isEmpty(domain) || Checker.isEmpty(tableName)) {
            log.error("empty arguments is not acceptable: domain=" + domain
                    + " tableName=" + tableName);
            return null;
        }

        int index = tableName.indexOf("|");
        // A "domain|table" name overrides the domain argument, so "Sales|orders" gives domain
        // "sales" and table "ORDERS". A leading "|" has index 0, is not split, and stays part of
        // the name.
        if (index > 0) {
            domain = tableName.substring(0, index).toLowerCase().trim();
            tableName = tableName.substring(index + 1).trim();
        }

        // The table name is upper-cased before the cache lookup, so "orders" and "ORDERS" share
        // one entry. A domain passed without the "|" form is used exactly as given.
        tableName = tableName.toUpperCase();

        TableMeta tableMeta = TableCache.get(domain, tableName);

        if (tableMeta == null) {
            // createTableMeta throws before put when loading fails, so a table that could not be
            // loaded is never cached.
            tableMeta = createTableMeta(domain, tableName);
            TableCache.put(domain, tableName, tableMeta);
            log.debug("TableMeta created : " + domain + "/" + tableName);
        }

        return tableMeta;
    }

    private static TableMeta createTableMeta(String domain, String tableName) {

        DB db = DBHelper.getDomainDB(domain);

        MapList list;
        try {
            list = db.query(SQL_TABLE, tableName, Type.VARCHAR);
        } catch (Exception e) {
            log.error("could not query table in server: " + domain);
            // The driver exception is kept as the cause, and the message names only the domain.
            throw new ServerAccessException(
                    "could not query table in server: " + domain, e);
        }

        if (Checker.isEmpty(list)) {
            log.error("Table not found ：" + domain + "/" + tableName);
            throw new TableConfigurationException("Table not found ："
                    + domain + "/" + tableName);
        }

        // Only the first definition row is used, even if the query returns more than one.
        Row firstRow = list.getRow(0);

        TableMeta meta = new TableMeta(domain, tableName);

        // table title
        meta.setTitle(firstRow.get("tl"));

        // schema
        String schema = firstRow.get("s");
        if (!Checker.isEmpty(schema)) {
            meta.setSchema(schema);
        }

        // logTable
        String logTableName = firstRow.get("lt");
        if (!Checker.isEmpty(logTableName)) {
            meta.setLogTableName(logTableName);
        }

        String versionColumnName = firstRow.get("vc");

        try {
            list = db.query(SQL_COLUMN, tableName, Type.VARCHAR);
        } catch (Exception e) {
            log.error("could not query column in server: " + domain);
            throw new ServerAccessException(
                    "could not query column in server: " + domain, e);
        }

        if (Checker.isEmpty(list)) {
            log.error("table's columns not found ：" + domain + "/"
                    + tableName);
            throw new TableConfigurationException(
                    "table's columns not found ：" + domain + "/" + tableName);
        }

        StringBuffer columnsString = new StringBuffer();
        Row row;
        int type;
        Column column;
        for (int i = 0; i < list.size(); i++) {

            row = list.getRow(i);

            // A missing dt gives -1, which is passed to FileColumnFactory like any other code.
            type = row.getInt("dt", -1);

            // 附加栏位
            if (FileColumnFactory.isFileColumn(type)) {
                meta.addFileColumn(FileColumnFactory.getFileColumn(type, row));
            }
            // 普通栏位、特殊栏位
            else {
                column = ColumnFactory.getColumn(domain, row);
                // The logic-delete column skips columns, the keys and the name string, so
                // getColumn and containsColumn never find it.
                if (column.getGenerator() instanceof LogicDeleteFlagGenerator) {
                    meta.setLogicDeleteColumn(column);
                } else {
                    meta.addColumn(column);
                    // Every name is followed by a comma, for example "ID,NAME,". containsColumn
                    // relies on that trailing comma to match the last name.
                    columnsString.append(column.getName()).append(",");

                    // primary key
                    if ("1".equals(row.get("pk"))) {
                        // When pk is "1", the row's uk value is ignored, so a column joins either
                        // the primary key or a unique key, never both.
                        meta.addPrimaryKeyColumn(column);
                    } else {
                        // unique key
                        String key = row.get("uk");
                        if (!Checker.isEmpty(key)) {
                            meta.addUniqueColumn(key, column);
                        }
                    }

                    // version key
                    if (column.getName().equals(versionColumnName)) {
                        // This check runs for primary-key and unique-key columns too, so the
                        // version column may also be a key column.
                        meta.setVersionColumn(column);
                    }
                }
            }
        }

        // Only regular columns marked pk "1" count here; file columns and the logic-delete column
        // never add to the primary key.
        if (meta.getPrimaryKey().getColumns().size() == 0) {
            throw new TableConfigurationException(
                    "the table has no primarykey :" + domain
                            + "/" + tableName);
        }

        // The name string is set only after the loop, once every regular column name has been
        // appended.
        meta.setColumnsString(columnsString.toString());

        return meta;
    }

}

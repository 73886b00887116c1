package com.ixrevo.jdbc.table;

import com.ixrevo.MapList;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.util.Checker;

/**
 * Table变化日志记录
 */
public class TableLogger {

    /**
     * 记录表变化日志
     * @param db
     *            DB
     * @param row
     *            TableRow
     * @param tableMeta
     *            TableMeta
     * @throws Exception
     *             实行异常
     */
    public void log(DB db, TableRow row, TableMeta tableMeta)
            throws Exception {

        String logTableName = tableMeta.getLogTableName();

        // Tables with no configured log table name are not logged.
        if (Checker.isEmpty(logTableName)) {
            return;
        }
    }

    /**
     * 简单表的日志记录
     * @param db DB
     * @param tableName TableName
     * @param data 数据
     * @throws Exception 数据库异常
     */
    public static void log(DB db, String tableName, MapList data)
            throws Exception {
    }
}

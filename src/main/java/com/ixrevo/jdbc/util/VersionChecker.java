/*
 * An optimistic-lock check decides whether a row has changed in the database since the screen
 * loaded it, by querying for the row's primary key together with the version value the screen
 * submitted. The ActionContext variant loads the table meta, requires a version column and the
 * submitted version values under the request key built by UnitUtil, and checks each value in turn,
 * stopping at the first dirty one. The row-level isDirty builds its query with toVersionStatement,
 * binds the primary-key old values followed by the version value, and reports dirty when no row
 * matches.
 */
package com.ixrevo.jdbc.util;

import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.exception.TableConfigurationException;
import com.ixrevo.jdbc.executable.UpdateRow;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.util.Checker;
import com.ixrevo.view.exception.UnitConfigurationException;
import com.ixrevo.view.unit.util.UnitUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

/**
 * 检查数据库中的数据是否是Dirty数据的ChangeChecker
 */

public class VersionChecker {
    /**入力チェック
     * 指定された'domain', 'tableName','unitId'，画面のリクエストにより、入力チェックをする
     *
     * @param db DB接続
     * @param ac リクエスト（画面の）
     * @param domain ドメイン名
     * @param tableName テーブル名
     * @param unitId Unit名
     * @return Dirtyの場合、true
     * @throws JDBCException
     */
    private static boolean isDirty(DB db, ActionContext ac, String domain,
            String tableName, String unitId) throws JDBCException {
        boolean dirty = false;
        TableMeta meta = TableMetaFactory.getTableMeta(domain, tableName);
        Column versionColumn = meta.getVersionColumn();
        // The table must declare a version column; if it doesn't, a configuration error is thrown
        // before the request is read.
        if (versionColumn == null) {
            throw new TableConfigurationException(
                    "VersionColumn not found: " + domain + "/" + tableName);
        }
        String versionKey = UnitUtil.getVersionRequestKey(unitId, meta,
                versionColumn);
        // The request can carry several values under one key, one for each submitted row; null
        // means no value was sent at all.
        String[] versionValue = ac.getRequestParameters(versionKey);

        // XXX: maybe VersionColumn not rendered
        if (versionValue == null) {
            throw new UnitConfigurationException(
                    "VersionColumn's value(s) not found: " + domain + "/"
                            + unitId);
        }
        List primaryKeyColumns = meta.getPrimaryKey().getColumns();

        // One UpdateRow is reused for every value; each pass overwrites the old value of every
        // primary-key column.
        TableRow row = new UpdateRow();
        // loop through versionValue of requestForm
        for (int i = 0; i < versionValue.length; i++) {
            // FIXME: don't know how to get value of every requestForm's
            // PrimaryKey
            for (int j = 0; j < primaryKeyColumns.size(); j++) {
                Column column = (Column) primaryKeyColumns.get(j);
                // XXX: We assume null is not validated
                String value = null;
                // Every primary-key old value is set to null, and these nulls are bound as the key
                // parameters in the row-level check.
                row.setOldValue(column.getName(), value);
            }

            // The cast requires db to be a DBImplementor; the first dirty value ends the loop.
            if (isDirty((DBImplementor) db, meta, row, versionValue[i])) {
                dirty = true;
                break;
            }
        }
        if (dirty) {
            return true;
        }
        return false;
    }

    /**入力チェック
     * SQL文を組み立て、更新前のデータとVersionColumnを確保する
     *
     * @param db DB接続
     * @param meta テーブル定義meta
     * @param row 更新前のデータ
     * @param versionValue VersionColumnの値
     * @return Dirtyの場合、true
     * @throws JDBCException
     */
    private static boolean isDirty(DBImplementor db, TableMeta meta,
            TableRow row, String versionValue) throws JDBCException {
        AppConfig.getVersionCheckMode();
        Column versionColumn = meta.getVersionColumn();
        // An empty version value or a table with no version column is treated as not dirty, and no
        // query is run.
        if (Checker.isEmpty(versionValue) || versionColumn == null) {
            return false;
        }
        List primaryKeyColumns = meta.getPrimaryKey().getColumns();
        // The table name is qualified through the meta for this connection before it is put into
        // the SQL.
        String tableName = meta.getQualifiedName(db);
        String sql = toVersionStatement(tableName, primaryKeyColumns,
                versionColumn);

        try {
            Database database = db.getJDBCSettings().getDatabase();
            PreparedStatement st = db.getBatcher().prepareQueryStatement(sql,
                    false);
            // Same pattern as ConstraintChecker: if binding fails, the statement is closed here,
            // because the result-set finally below is never reached.
            boolean bound = false;
            try {
                for (int i = 0; i < primaryKeyColumns.size(); i++) {
                    Column column = (Column) primaryKeyColumns.get(i);
                    String value = row.getOldValue(column.getName());
                    // Primary-key values fill placeholders 1 to n in list order, matching the
                    // order toVersionStatement wrote them.
                    column.getSqlType(database).set(db, st, value, i + 1);
                }
                // The version value takes placeholder n + 1 only when the version column is not a
                // key column, mirroring toVersionStatement; otherwise that column is bound from
                // the row's old value.
                if (!primaryKeyColumns.contains(versionColumn)) {
                    versionColumn.getSqlType(database).set(db, st, versionValue,
                            primaryKeyColumns.size() + 1);
                }
                bound = true;
            } finally {
                if (!bound) {
                    db.getBatcher().closeQueryStatement(st, null);
                }
            }

            ResultSet rs = null;
            try {
                rs = db.getBatcher().getResultSet(st);
                // A null result set counts as dirty here, the opposite of ConstraintChecker, where
                // null means no conflict.
                if (rs == null) {
                    return true;
                }
                if (!rs.next()) {
                    // 一致する行がない場合、データは更新済み
                    return true;
                }
            } catch (SQLException sqle) {
                JDBCLogger.logExceptions(sqle);
                throw new JDBCException("query error", sqle);
            } finally {
                // Also runs on the early returns above, so the statement and result set are
                // released on every exit.
                db.getBatcher().closeQueryStatement(st, rs);
            }

        } catch (SQLException sqle) {
            JDBCLogger.logExceptions(sqle);
            throw new JDBCException("Cound't get prepareStatement", sqle);
        }

        // A row with the same keys and version still exists, so the data is unchanged.
        return false;
    }

    /**
     * SQL文を組み立て
     *
     * @param tableName テーブル名
     * @param primaryKeyColumns 主キーのリスト
     * @param versionColumn VersionColumn
     * @return SQL Statement
     */
    private static String toVersionStatement(String tableName,
            List primaryKeyColumns, Column versionColumn) {
        // Example: table T with key ID and version column VER gives "select * from T where ID=?
        // and VER=?".
        StringBuffer buf = new StringBuffer("select * from ");
        buf.append(tableName).append(" where ");
        Iterator iter = primaryKeyColumns.iterator();
        while (iter.hasNext()) {
            Column column = (Column) iter.next();
            buf.append(column.getName()).append("=?"); // placeholder
            if (iter.hasNext()) {
                buf.append(" and ");
            }
        }
        // The version condition is skipped when the version column is one of the key columns,
        // since the key terms already cover it.
        if (!primaryKeyColumns.contains(versionColumn)) {
            buf.append(" and ").append(versionColumn.getName()).append("=?"); // Version placeholder
        }
        return buf.toString();
    }
}

/*
 * Rejects a submitted row when its primary-key values, or the values of any unique key, already
 * exist in the table. validate checks the primary key first and then each unique key in the map's
 * iteration order. For each key, checkUnique builds a parameterized select with getSelectSql,
 * binds the row's current values and throws ConstraintException as soon as a matching row comes
 * back. Update rows skip a key when isChanged finds every one of its columns equal to the old
 * value. Statements are obtained from the DBImplementor's batcher and handed back to it through
 * closeQueryStatement.
 */
package com.ixrevo.jdbc.util;

import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.exception.ConstraintException;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.executable.AbstractTableRow;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.UniqueKey;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 数据行一致性检查器
 *
 *
 * @see ConstraintException
 */
public class ConstraintChecker {
    /**
     * 校验方法
     *
     * @param db JDBC封装对象
     * @param meta 当前表元数据
     * @param tableName 表名
     * @param tr 当前表示层提交的数据行对象
     * @param unitId 当前Unit Id
     * @throws JDBCException
     */
    public static void validate(DBImplementor db, TableMeta meta,
            String tableName, AbstractTableRow tr, String unitId)
            throws JDBCException {
        // 校验主键
        checkUnique(db, meta, tableName, meta.getPrimaryKey().getColumns(), tr,
                unitId);

        // 校验唯一约束
        Map uniqueKeys = meta.getUniqueKeys();
        // Each unique key is checked on its own, and the first key that finds a match throws, so
        // the keys after it are never queried.
        Iterator i = uniqueKeys.keySet().iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            checkUnique(db, meta, tableName, ((UniqueKey) uniqueKeys.get(key))
                    .getColumns(), tr, unitId);
        }
    }

    /**
     * 唯一性检查的实际执行
     *
     * @param db JDBC封装对象
     * @param meta 当前表元数据
     * @param tableName 表名
     * @param columns 列名
     * @param row 当前表示层提交的数据行对象
     * @param unitId 当前Unit Id
     * @throws JDBCException
     */
    private static void checkUnique(DBImplementor db, TableMeta meta,
            String tableName, List columns, AbstractTableRow row, String unitId)
            throws JDBCException {
        // 更新行，且没有更改上述列，不用检查
        if ((row.isUpdateRow()) && (!isChanged(row, columns))) {
            // An update that keeps these key values would find its own stored row and report a
            // conflict with itself, so no query is run.
            return;
        }

        // 组装SQL
        String sql = getSelectSql(tableName, columns);
        try {
            Database database = db.getJDBCSettings().getDatabase();
            PreparedStatement st = db.getBatcher().prepareQueryStatement(sql,
                    false);
            // bound becomes true only after every parameter is set; if binding throws, this
            // finally closes the statement, because the later finally that normally closes it is
            // never reached.
            boolean bound = false;
            try {
                for (int i = 0; i < columns.size(); i++) {
                    Column column = (Column) columns.get(i);

                    // 占位符，为column值的赋值
                    String value = row.getValue(column.getName());
                    // JDBC parameter indexes start at 1, so column i fills placeholder i + 1, in
                    // the same order getSelectSql wrote the "=?" terms.
                    column.getSqlType(database).set(db, st, value, i + 1);
                }
                bound = true;
            } finally {
                if (!bound) {
                    db.getBatcher().closeQueryStatement(st, null);
                }
            }

            // 执行查询
            ResultSet rs = null;
            try {
                rs = db.getBatcher().getResultSet(st);
                // Any returned row means another record already holds these key values; a null
                // result set counts as no conflict.
                if ((rs != null) && rs.next()) {
                    // 有结果，抛出异常
                    throw new ConstraintException(unitId, columns, row);
                }
            } catch (SQLException sqle) {
                JDBCLogger.logExceptions(sqle);
                throw new JDBCException("query error", sqle);
            } finally {
                // Runs on every exit after binding (no match, conflict or SQL error), so the
                // statement and result set are always released.
                db.getBatcher().closeQueryStatement(st, rs);
            }

        } catch (SQLException sqle) {
            // Catches failures from preparing the statement or binding its parameters.
            JDBCLogger.logExceptions(sqle);
            throw new JDBCException("Cound't get prepareStatement", sqle);
        }
    }

    /**
     * @param tableName 表名
     * @param columns 列的List对象
     * @return String->SELECT语句
     */
    private static String getSelectSql(String tableName, List columns) {
        StringBuffer sql = new StringBuffer("select ");
        // Only the first key column is selected because the check needs only whether a row exists;
        // columns must be non-empty, or get(0) throws.
        sql.append(((Column) columns.get(0)).getName()).append(" from ")
                .append(tableName).append(" where ");
        // Example: key columns A and B on table T give "select A from T where A=? and B=?".
        for (Iterator iter = columns.iterator(); iter.hasNext();) {
            Column column = (Column) iter.next();
            sql.append(column.getName()).append("=?"); // placeholder
            if (iter.hasNext()) {
                sql.append(" and ");
            }
        }
        return sql.toString();
    }

    /**
     * 判断是否更改过
     *
     * @param row 当前数据行
     * @param columns 列的List对象
     * @return boolean: 更改true, 否则false
     */
    private static boolean isChanged(AbstractTableRow row, List columns) {
        for (int i = 0; i < columns.size(); i++) {
            String columnName = ((Column) columns.get(i)).getName();
            // Returns true at the first column whose value differs from its old value; the old
            // value is the receiver of equals, so it must be non-null.
            if (!row.getOldValue(columnName).equals(row.getValue(columnName))) {
                return true;
            }
        }
        // Reached only when every column keeps its old value.
        return false;
    }

}

/*
 * String helpers for writing SQL text: escaping single quotes for literals, turning line breaks
 * into spaces, and generating a parameterized insert statement from a table name and column list.
 */
package com.ixrevo.jdbc.util;

import com.ixrevo.util.Checker;

/**
 * SQL工具类
 *
 *
 */
public class SQLUtil {
    /**
     * 对sql的value值进行特殊字符转换
     *
     * @param value
     *            值
     * @return 转换后的值
     */
    public static String encodeValue(String value) {
        if (!Checker.isEmpty(value)) {
            // Each single quote is doubled, so it's becomes it''s; null and empty values are
            // returned unchanged.
            return value.replaceAll("'", "''");
        } else {
            return value;
        }
    }

    /**
     * 格式化sql语句
     *
     * @param sql
     *            sql语句
     * @return 格式化后的语句
     */
    public static String formatSQL(String sql) {
        if (Checker.isEmpty(sql)) {
            return sql;
        }
        // "\r\n" is replaced before the single characters, so a CRLF break becomes one space
        // rather than two: "a\r\nb" gives "a b".
        sql = sql.replaceAll("\r\n", " ");
        sql = sql.replaceAll("\r", " ");
        return sql.replaceAll("\n", " ");
    }

    /**
     * 把表名和列名组装成insert语句
     * 
     * @param tableName
     *            表名
     * @param columns
     *            列(String[])
     * @return SQL语句
     */
    public static String toInsertStatement(String tableName, String[] columns) {
        StringBuffer head = new StringBuffer();
        StringBuffer tail = new StringBuffer();
        head.append("insert into ").append(tableName);

        head.append(" (");
        // Example: table T with columns {a, b} gives "insert into T (a, b) values (?, ?)"; an
        // empty array gives "insert into T () values ()".
        for (int i = 0; i < columns.length; i++) {
            head.append(columns[i]);
            tail.append("?");
            if (i < columns.length - 1) {
                head.append(", ");
                tail.append(", ");
            }
        }
        return head.append(") values (").append(tail).append(')').toString();
    }
}

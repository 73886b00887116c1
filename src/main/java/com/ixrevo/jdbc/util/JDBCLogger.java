/*
 * Static logging helpers for the JDBC layer, all sharing one SLF4J logger. SQL text, parameter
 * values and dirty-version reports are logged at info only when both the global AppConfig
 * debug-SQL switch and the connection's JDBC settings debug flag are on. Warnings and exceptions
 * ignore those flags, follow the logger's own levels and walk the whole chain of linked warnings
 * or exceptions. The private constructor keeps the class from being instantiated.
 */
package com.ixrevo.jdbc.util;

import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.jdbc.VersionRow;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.table.TableMeta;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <code>Jdbc</code> Log工具类
 *
 */
public final class JDBCLogger {
    private static final Logger log = LoggerFactory.getLogger(JDBCLogger.class);

    public static void logVersion(DBImplementor db, TableMeta meta,
            List<VersionRow> versionRows) {
        // The message is built only when both flags are on: the table name, " has dirty data：",
        // then each version row's message on its own line inside braces.
        if (AppConfig.isDebugSQL() && db.getJDBCSettings().isDebugEnabled()) {
            StringBuffer msg = new StringBuffer(meta.getName());
            msg.append(" has dirty data" + "：" + "\n{\n");
            for (int i = 0; i < versionRows.size(); i++) {
                msg.append(versionRows.get(i).getMessage())
                        .append("\n");
            }
            msg.append("}");
            log.info(msg.toString());
        }
    }

    public static void logSQL(DBImplementor db, String sql) {
        if (AppConfig.isDebugSQL() && db.getJDBCSettings().isDebugEnabled()) {
            log.info(sql);
        }
    }

    public static void logParameter(DBImplementor db, int index,
            String parameter) {
        if (AppConfig.isDebugSQL() && db.getJDBCSettings().isDebugEnabled()) {
            // Example: index 2 with value "abc" logs "parameter[2]=abc".
            log.info("parameter[" + index + "]=" + parameter);
        }
    }

    public static void logWarnings(SQLWarning warning) {
        // Nothing is logged while warn is disabled, even if debug output is enabled.
        if (!log.isWarnEnabled()) {
            return;
        }
        // The first warning is logged once with its stack trace at debug level; the loop then logs
        // the code, state and message of every warning in the chain at warn.
        if ((log.isDebugEnabled()) && (warning != null)) {
            log.debug("SQL Warning", warning);
        }
        while (warning != null) {
            log.warn(new StringBuffer(30).append("SQL Warning: ").append(
                    warning.getErrorCode()).append(", SQLState: ").append(
                    warning.getSQLState()).toString());
            log.warn(warning.getMessage());
            // Follows getNextWarning until the chain ends with null.
            warning = warning.getNextWarning();
        }
    }

    public static void logExceptions(SQLException ex) {
        if (!log.isErrorEnabled()) {
            return;
        }
        // Unlike logWarnings there is no null guard, so ex is expected to be non-null here.
        if (log.isDebugEnabled()) {
            log.debug("SQL Exception", ex);
        }
        while (ex != null) {
            // Each exception in the chain is logged at error with the throwable attached, so every
            // link prints its own stack trace.
            log.error(new StringBuffer(30).append("SQL Error: ").append(
                    ex.getErrorCode()).append(", SQLState: ").append(
                    ex.getSQLState()).toString(), ex);
            ex = ex.getNextException();
        }
    }

    private JDBCLogger() {
    }
}

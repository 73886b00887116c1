/*
 * Unit code reaches domain database connections through these wrappers over the inherited
 * DBFactory lookup, which turn any lookup failure into an unchecked ServerAccessException carrying
 * the domain name. getDomainDB and newDomainDB differ only in the flag they pass to the inherited
 * two-argument lookup. The close helpers accept null and log failures instead of propagating them,
 * while closeAll lets JDBCException through.
 */
package com.ixrevo.jdbc.util;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.exception.DomainAccessException;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.exception.ServerAccessException;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.util.Checker;

import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unit项目专用的DB访问类
 *
 *
 */
public class DBHelper extends DBFactory {
    private static final Logger log = LoggerFactory.getLogger(DBHelper.class);

    /***************************************************************************
     * 根据指定的做成字符串, 取得数据库接続对象
     *
     * @param domain
     *            (DOMAIN)
     * @return DBImplementor 数据库
     ***************************************************************************
     */
    public static DBImplementor getDomainDB(String domain) {
        // An empty domain is rejected with DomainAccessException before any lookup; newDomainDB
        // has no such check, so there an empty domain reaches the lookup and any failure comes
        // back as ServerAccessException.
        if (Checker.isEmpty(domain)) {
            throw new DomainAccessException("domain is null!");
        }
        try {
            return getDomainDB(domain, true);
        } catch (Exception e) {
            throw new ServerAccessException("could not connect to server: "
                    + domain, e);
        }
    }

    /***************************************************************************
     * 根据指定的做成字符串, 获得新的连接
     *
     * @param domain
     *            (DOMAIN)
     * @return DBImplementor 数据库
     ***************************************************************************
     */
    public static DBImplementor newDomainDB(String domain) {
        try {
            return getDomainDB(domain, false);
        } catch (Exception e) {
            throw new ServerAccessException("could not connect to server: "
                    + domain, e);
        }
    }

    /**
     * 关闭所有DB对象
     *
     * @throws JDBCException
     */
    public static void closeAll() throws JDBCException {
        // Delegates to the inherited closeAllDB; unlike the close helpers below, its JDBCException
        // reaches the caller.
        closeAllDB();
    }

    /**
     * DB关闭
     *
     * @param db
     *            DB
     */
    public static void close(DB db) {
        try {
            // A null argument is ignored, so callers may pass a connection that was never opened.
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            // The exception is concatenated into the message, so only its toString text is logged,
            // with no stack trace.
            log.error("db close error:" + e);
        }
    }

    /**
     * Statement关闭
     *
     * @param stmt
     *            Statement
     */
    public static void close(Statement stmt) {
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (Exception e) {
            // Same handling as the DB overload: failures are logged and swallowed, so callers can
            // use this from finally blocks.
            log.error("Statement close error:" + e);
        }
    }
}

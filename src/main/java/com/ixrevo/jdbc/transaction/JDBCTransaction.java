/*
 * Manages a transaction on a DB's JDBC connection. The instance made by the public constructor
 * holds no connection and serves only to call begin. Begin switches the connection to manual
 * commit and returns a new instance bound to that connection. Commit or rollback must then be
 * called on the returned instance, and either one afterwards restores auto-commit if begin had
 * turned it off.
 */
package com.ixrevo.jdbc.transaction;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Transaction;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.exception.TransactionException;

import java.sql.Connection;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于JDBC连接的事务。一个实例由datasource的所有线程共用，
 * 因此begin返回一个新的对象，它持有该DB的连接并负责提交或回滚。
 */
public class JDBCTransaction implements TransactionImplementor {
	private static final Logger log = LoggerFactory.getLogger(JDBCTransaction.class);

	/**
	 * Null on the instance made by the public constructor, so commit and rollback on it fail in
	 * checkBegun.
	 */
	private final Connection connection;

	/** begin前连接为自动提交，结束后恢复 */
	private final boolean toggleAutoCommit;

	public JDBCTransaction() {
		this(null, false);
	}

	private JDBCTransaction(Connection connection, boolean toggleAutoCommit) {
		this.connection = connection;
		this.toggleAutoCommit = toggleAutoCommit;
	}

	public Transaction begin(DB db) throws JDBCException {
		Connection conn = db.getConnection();
		try {
			boolean autoCommit = conn.getAutoCommit();
			// Auto-commit is turned off only when it was on, and the returned instance remembers
			// this so it restores only what it changed.
			if (autoCommit) {
				conn.setAutoCommit(false);
			}
			if (log.isDebugEnabled()) {
				log.debug("begin");
			}
			return new JDBCTransaction(conn, autoCommit);
		} catch (SQLException e) {
			log.error("Begin failed");
			throw new TransactionException("Begin failed with SQL exception: ", e);
		}
	}

	public void commit() throws JDBCException {
		checkBegun();
		try {
			connection.commit();
			if (log.isDebugEnabled()) {
				log.debug("committed JDBC Connection");
			}
		} catch (SQLException e) {
			log.error("Commit failed");
			throw new TransactionException("Commit failed with SQL exception: ", e);
		} finally {
			// In finally so auto-commit is restored even when commit throws.
			toggleAutoCommit();
		}
	}

	public void rollback() throws JDBCException {
		checkBegun();
		try {
			connection.rollback();
			if (log.isDebugEnabled()) {
				log.debug("rolled back JDBC Connection");
			}
		} catch (SQLException e) {
			log.error("Rollback failed");
			throw new TransactionException("Rollback failed with SQL exception: ", e);
		} finally {
			toggleAutoCommit();
		}
	}

	private void checkBegun() throws TransactionException {
		if (connection == null) {
			throw new TransactionException("Transaction not successfully started");
		}
	}

	private void toggleAutoCommit() {
		try {
			// A closed connection is skipped; a failure here is logged rather than thrown so it
			// cannot mask the commit or rollback outcome.
			if (toggleAutoCommit && !connection.isClosed()) {
				connection.setAutoCommit(true);
			}
		} catch (SQLException e) {
			log.error("Could not toggle autocommit", e);
		}
	}
}

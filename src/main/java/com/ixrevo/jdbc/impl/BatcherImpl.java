/*
 * Implements the shared bookkeeping for Batcher. Every query, update and insert statement and
 * every result set it hands out is recorded in a set until closed, so closeStatements can release
 * whatever callers left open. The single batch statement is kept apart in batchUpdate with its SQL
 * text and is closed only by executeBatch or abortBatch. Subclasses supply addToBatch and
 * doExecuteBatch, and read the pending batch statement through getBatchStatement.
 */
package com.ixrevo.jdbc.impl;

import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.util.JDBCLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Batcher的公共部分；子类决定addToBatch与doExecuteBatch如何执行批处理。
 */
public abstract class BatcherImpl implements Batcher {
	private static final Logger log = LoggerFactory.getLogger(BatcherImpl.class);

	protected final DBImplementor db;

	/**
	 * Statements handed out and not yet closed; the batch statement is never added here.
	 */
	private final Set<Statement> statementsToClose = new HashSet<Statement>();

	private final Set<ResultSet> resultSetsToClose = new HashSet<ResultSet>();

	/**
	 * Pending batch statement and its SQL text; both are null when no batch is open and are always
	 * set and cleared together.
	 */
	private PreparedStatement batchUpdate;

	private String batchUpdateSQL;

	public BatcherImpl(DBImplementor db) {
		this.db = db;
	}

	/**
	 * @return 当前批处理语句
	 */
	protected PreparedStatement getBatchStatement() {
		return batchUpdate;
	}

	public PreparedStatement prepareQueryStatement(String sql, boolean scrollable) throws SQLException,
			JDBCException {
		JDBCLogger.logSQL(db, sql);
		Connection conn = db.getConnection();
		// Read-only cursor; when scrollable, scrolling is insensitive to changes made by others.
		PreparedStatement ps = conn.prepareStatement(sql, scrollable ? ResultSet.TYPE_SCROLL_INSENSITIVE
				: ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		// Registered before setFetchSize, so if setting the fetch size throws, closeStatements
		// still closes the statement.
		statementsToClose.add(ps);
		int fetchSize = db.getJDBCSettings().getFetchSize();
		// A fetch size of zero or less leaves the driver's default in place.
		if (fetchSize > 0) {
			ps.setFetchSize(fetchSize);
		}
		return ps;
	}

	public ResultSet getResultSet(PreparedStatement ps) throws SQLException {
		ResultSet rs = ps.executeQuery();
		// Tracked so that a result set the caller never closes is closed by closeStatements.
		resultSetsToClose.add(rs);
		return rs;
	}

	public void closeQueryStatement(PreparedStatement ps, ResultSet rs) throws SQLException {
		try {
			if (rs != null) {
				resultSetsToClose.remove(rs);
				rs.close();
			}
		} finally {
			// Runs even if closing the result set throws, so the statement is always released.
			closeStatement(ps);
		}
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException, JDBCException {
		JDBCLogger.logSQL(db, sql);
		PreparedStatement ps = db.getConnection().prepareStatement(sql);
		statementsToClose.add(ps);
		return ps;
	}

	public PreparedStatement prepareInsertStatement(String sql, boolean useGetGeneratedKeys,
			String[] generatedColumnNames) throws SQLException, JDBCException {
		// Without generated keys an insert is just a plain statement.
		if (!useGetGeneratedKeys) {
			return prepareStatement(sql);
		}
		JDBCLogger.logSQL(db, sql);
		Connection conn = db.getConnection();
		// With no column names the driver decides which generated keys to return; with names, only
		// those columns come back.
		PreparedStatement ps = generatedColumnNames == null ? conn.prepareStatement(sql,
				Statement.RETURN_GENERATED_KEYS) : conn.prepareStatement(sql, generatedColumnNames);
		statementsToClose.add(ps);
		return ps;
	}

	public void closeStatement(PreparedStatement ps) throws SQLException {
		if (ps == null) {
			return;
		}
		// Removed before closing, so the set no longer holds it even if close throws.
		statementsToClose.remove(ps);
		try {
			JDBCLogger.logWarnings(ps.getWarnings());
		} finally {
			// Closed in finally so a failure while reading warnings cannot leave the statement
			// open.
			ps.close();
		}
	}

	public PreparedStatement prepareBatchStatement(String sql) throws SQLException, JDBCException {
		// The same SQL reuses the open statement, so consecutive rows with identical SQL share one
		// JDBC batch; sql must not be null.
		if (sql.equals(batchUpdateSQL)) {
			return batchUpdate;
		}
		// 另一条SQL：先执行前一个批处理
		executeBatch();
		JDBCLogger.logSQL(db, sql);
		// The new batch statement is not registered in statementsToClose; executeBatch or
		// abortBatch closes it.
		batchUpdate = db.getConnection().prepareStatement(sql);
		batchUpdateSQL = sql;
		return batchUpdate;
	}

	public void executeBatch() throws SQLException, JDBCException {
		if (batchUpdate == null) {
			return;
		}
		// Fields are cleared before running the batch, so even if doExecuteBatch throws, no later
		// call reuses the failed statement.
		PreparedStatement ps = batchUpdate;
		batchUpdate = null;
		batchUpdateSQL = null;
		try {
			doExecuteBatch(ps);
		} finally {
			// Closed whether or not the batch succeeded.
			ps.close();
		}
	}

	/**
	 * Drops the pending batch without executing it; a close failure is only logged so error
	 * handling can continue.
	 */
	public void abortBatch(SQLException sqle) {
		PreparedStatement ps = batchUpdate;
		batchUpdate = null;
		batchUpdateSQL = null;
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException e) {
				log.warn("could not close batch statement", e);
			}
		}
	}

	public void closeStatements() {
		// The pending batch goes first, then result sets before their statements; each close
		// failure is logged and the loop carries on with the rest.
		abortBatch(null);
		for (Iterator<ResultSet> iter = resultSetsToClose.iterator(); iter.hasNext();) {
			try {
				iter.next().close();
			} catch (SQLException e) {
				log.warn("could not close a JDBC result set", e);
			}
		}
		resultSetsToClose.clear();
		for (Iterator<Statement> iter = statementsToClose.iterator(); iter.hasNext();) {
			try {
				iter.next().close();
			} catch (SQLException e) {
				log.warn("could not close a JDBC statement", e);
			}
		}
		statementsToClose.clear();
	}

	/**
	 * 执行批处理语句中积累的操作
	 */
	protected abstract void doExecuteBatch(PreparedStatement ps) throws SQLException, JDBCException;
}

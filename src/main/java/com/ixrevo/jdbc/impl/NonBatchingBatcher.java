/*
 * A Batcher that runs each statement when it is added, so nothing waits for executeBatch. A
 * positive expected count must match the update count exactly.
 */
package com.ixrevo.jdbc.impl;

import com.ixrevo.jdbc.exception.JDBCException;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class NonBatchingBatcher extends BatcherImpl {

	public NonBatchingBatcher(DBImplementor db) {
		super(db);
	}

	public void addToBatch(int expectedRowCount)
	throws SQLException, JDBCException {
		// Runs the current batch statement immediately instead of queuing it.
		int rowCount = getBatchStatement().executeUpdate();
		// Only a positive expected count is checked. DBImpl.executeBatch passes -1, which skips
		// the check.
		if(expectedRowCount > 0 && expectedRowCount != rowCount) {
			throw new JDBCException("SQL insert, update or delete failed (row not found)" );
		}
	}

	/**
	 * Left empty because addToBatch has already executed each row.
	 */
	protected void doExecuteBatch(PreparedStatement ps) throws SQLException, JDBCException {
	}
}

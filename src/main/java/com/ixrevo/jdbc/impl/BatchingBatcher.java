/*
 * Runs batched SQL through JDBC addBatch and executeBatch, keeping one expected row count per
 * queued parameter set in a list parallel to the batch. The batch is sent when the count reaches
 * the configured batch size, or when BatcherImpl.executeBatch calls doExecuteBatch. Each reported
 * update count is checked against its expectation.
 */
package com.ixrevo.jdbc.impl;

import com.ixrevo.jdbc.exception.JDBCException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用JDBC批处理：addBatch积累，达到batch-size或executeBatch时一次执行。
 */
public class BatchingBatcher extends BatcherImpl {

	/**
	 * One entry per addBatch call, in the same order as the driver's results array.
	 */
	private final List<Integer> expectedRowCounts = new ArrayList<Integer>();

	public BatchingBatcher(DBImplementor db) {
		super(db);
	}

	public void addToBatch(int expectedRowCount) throws SQLException, JDBCException {
		// Requires prepareBatchStatement to have been called first; otherwise there is no batch
		// statement.
		PreparedStatement ps = getBatchStatement();
		ps.addBatch();
		expectedRowCounts.add(expectedRowCount);
		// With batch size 50 the 50th row sends the batch and the statement stays open for more
		// rows; a batch size of zero or less sends every row at once, since the size here is at
		// least one.
		if (expectedRowCounts.size() >= db.getJDBCSettings().getBatchSize()) {
			doExecuteBatch(ps);
		}
	}

	protected void doExecuteBatch(PreparedStatement ps) throws SQLException, JDBCException {
		// Nothing queued means executeBatch is not called at all.
		if (expectedRowCounts.isEmpty()) {
			return;
		}
		try {
			int[] results = ps.executeBatch();
			// 负值(SUCCESS_NO_INFO等)和不要求的行数不检查
			for (int i = 0; i < results.length && i < expectedRowCounts.size(); i++) {
				int expected = expectedRowCounts.get(i);
				// Example: expected 1 but the driver reports 0 rows, so the row was missing and
				// the whole call fails.
				if (expected > 0 && results[i] >= 0 && results[i] != expected) {
					throw new JDBCException("SQL insert, update or delete failed (row not found)");
				}
			}
		} finally {
			// Cleared even when execution fails, so stale expectations never pair with the next
			// batch's results.
			expectedRowCounts.clear();
		}
	}
}

/*
 * Checks that a transaction on the shared test DB hides its rows from other connections until
 * commit, drops them on rollback and restores autocommit. It also checks that executeBatch writes
 * every row and recovers after a failed batch. JT_TX is recreated before each test, so the counts
 * start from zero. count opens a separate DB on every call and closes it, so it sees only
 * committed rows.
 */
package com.ixrevo.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.impl.BatchingBatcher;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.test.TestDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class DBTransactionBatchTest {

	@Before
	public void createTable() throws Exception {
		TestDB.sql("drop table if exists JT_TX", "create table JT_TX (id int primary key, name varchar(20))");
	}

	/**
	 * The where text is appended to the SQL as is, and the single count is read from column 0 of
	 * the first row.
	 */
	private static int count(String where) throws Exception {
		// a separate connection sees only committed rows
		DB other = DBFactory.newDB();
		try {
			return Integer.parseInt(other.query("select count(*) from JT_TX where " + where).getRow(0).get(0));
		} finally {
			// Closing in finally releases the extra connection even when the query fails.
			other.close();
		}
	}

	@Test
	public void commitKeepsAndRollbackDrops() throws Exception {
		DB db = TestDB.db();
		Transaction tx = db.beginTransaction();
		db.execute("insert into JT_TX (id, name) values (?, ?)", new String[] { "1", "kept" }, new int[] { 12, 2 });
		// The insert ran on the transaction's connection, so before the commit the other
		// connection counts 0.
		assertEquals(0, count("id=1"));
		tx.commit();
		assertEquals(1, count("id=1"));

		tx = db.beginTransaction();
		db.execute("insert into JT_TX (id, name) values (?, ?)", new String[] { "2", "dropped" }, new int[] { 12, 2 });
		tx.rollback();
		assertEquals(0, count("id=2"));
		assertTrue("autocommit is back after the transaction", db.getConnection().getAutoCommit());
	}

	@Test
	public void executeBatchRunsEveryRow() throws Exception {
		DB db = TestDB.db();
		// The cast asserts that the batching implementation is in use; without it the flush inside
		// addToBatch would not be exercised.
		assertTrue(((DBImplementor) db).getBatcher() instanceof BatchingBatcher);
		// more rows than the default batch-size of 15, so one flush happens inside addToBatch
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 1; i <= 20; i++) {
			rows.add(new String[] { Integer.toString(i), "r" + i });
		}
		db.executeBatch("insert into JT_TX (id, name) values (?, ?)", rows, new int[] { 12, 2 });
		assertEquals(20, count("name like 'r%'"));

		try {
			// The second row repeats id 1, so the batch must fail with JDBCException while the
			// committed row 1 stays single.
			db.executeBatch("insert into JT_TX (id, name) values (?, ?)", Arrays.asList(new String[] { "21", "a" },
					new String[] { "1", "duplicate" }), new int[] { 12, 2 });
			fail("duplicate key in a batch");
		} catch (JDBCException e) {
			assertEquals(1, count("id=1"));
		}
		// the failed batch statement was discarded: the next batch runs on its own
		db.executeBatch("insert into JT_TX (id, name) values (?, ?)",
				Arrays.<String[]>asList(new String[] { "30", "b" }), new int[] { 12, 2 });
		assertEquals(1, count("id=30"));
	}
}

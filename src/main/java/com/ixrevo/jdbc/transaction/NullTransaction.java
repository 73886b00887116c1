/*
 * A Transaction that does nothing: begin returns itself, and commit and rollback have empty
 * bodies.
 */
package com.ixrevo.jdbc.transaction;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Transaction;
import com.ixrevo.jdbc.exception.JDBCException;

public class NullTransaction implements TransactionImplementor {

	public Transaction begin(DB db) throws JDBCException {
		return this;
	}

	public void commit() throws JDBCException {
	}

	public void rollback() throws JDBCException {
	}

}

/*
 * Adds begin to Transaction; the implementations here return themselves, ready for commit or
 * rollback.
 */
package com.ixrevo.jdbc.transaction;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Transaction;
import com.ixrevo.jdbc.exception.JDBCException;

public interface TransactionImplementor extends Transaction {
	/**
	 * 得到事务处理类
	 */
	Transaction begin(DB db) throws JDBCException;
}

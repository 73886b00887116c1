package com.ixrevo.jdbc;

import com.ixrevo.jdbc.exception.JDBCException;

/**
 * 事务对象
 * 
 */
public interface Transaction {
	/**
	 * 批准事务
	 */
	void commit() throws JDBCException;

	/**
	 * 撤销事务
	 */
	void rollback() throws JDBCException;
}

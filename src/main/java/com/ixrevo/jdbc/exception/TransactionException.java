/*
 * Checked transaction failure; the cause constructor inherits JDBCException's appending of the
 * cause message.
 */
package com.ixrevo.jdbc.exception;

/**
 * 数据库事务异常的封装
 */
public class TransactionException extends JDBCException {
	private static final long serialVersionUID = 1L;

	public TransactionException(String s) {
		super(s);
	}

	public TransactionException(String s, Throwable cause) {
		super(s, cause);
	}
}

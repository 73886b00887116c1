/*
 * Signals that a database connection could not be obtained, passing a message and optionally the
 * underlying cause on to JDBCException.
 */
package com.ixrevo.jdbc.exception;

/**
 * 取得数据库连接失败
 */
public class ConnectionException extends JDBCException {
	private static final long serialVersionUID = 1L;

	public ConnectionException(String s) {
		super(s);
	}

	public ConnectionException(String s, Throwable cause) {
		super(s, cause);
	}
}

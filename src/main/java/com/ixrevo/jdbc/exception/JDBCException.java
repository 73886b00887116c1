/*
 * Checked base for JDBC failures. The cause-taking constructor appends the cause's message after a
 * "[Message:]" line, so it calls the cause directly.
 */
package com.ixrevo.jdbc.exception;

import com.ixrevo.framework.exception.NestableException;

/**
 * 对应用抛出的JDBC异常进行封装
 */
public class JDBCException extends NestableException {
	private static final long serialVersionUID = 1L;

	public JDBCException(String s) {
		super(s);
	}

	public JDBCException(String s, Throwable cause) {
		super(s + "\n[Message:] " + cause.getMessage(), cause);
	}
}

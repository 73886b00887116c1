/*
 * Wraps a disk file failure, appending the cause's message to the given text.
 */
package com.ixrevo.jdbc.exception;

/**
 * 硬盘文件异常的封装
 */
public class DiskFileException extends JDBCException {
	private static final long serialVersionUID = 1L;

	public DiskFileException(String s, Throwable cause) {
		super(s + "\n[Message:] " + cause.getMessage(), cause);
	}
}

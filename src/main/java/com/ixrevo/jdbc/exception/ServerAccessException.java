/*
 * Unchecked exception for breaches of server security rules; both constructors only forward
 * message and cause to the base.
 */
package com.ixrevo.jdbc.exception;

import com.ixrevo.framework.exception.NestableRuntimeException;

/**
 * 违反服务器安全机制的异常
 */
public class ServerAccessException extends NestableRuntimeException {
	private static final long serialVersionUID = 1L;

	public ServerAccessException(String s) {
		super(s);
	}

	public ServerAccessException(String s, Throwable cause) {
		super(s, cause);
	}
}

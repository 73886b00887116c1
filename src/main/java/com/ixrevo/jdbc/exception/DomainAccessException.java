/*
 * Unchecked exception for breaches of domain security rules; both constructors only forward to the
 * nestable base.
 */
package com.ixrevo.jdbc.exception;

import com.ixrevo.framework.exception.NestableRuntimeException;

/**
 * 违反域安全机制的异常
 */
public class DomainAccessException extends NestableRuntimeException {
	private static final long serialVersionUID = 1L;

	public DomainAccessException(String s) {
		super(s);
	}

	public DomainAccessException(String s, Throwable cause) {
		super(s, cause);
	}
}

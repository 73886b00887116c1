/*
 * Unchecked exception for errors governed by table configuration; both constructors hand message
 * and optional cause unchanged to the nestable base.
 */
package com.ixrevo.jdbc.exception;

import com.ixrevo.framework.exception.NestableRuntimeException;

/**
 * 对应用抛出的由TableConfiguration控制的异常
 */
public class TableConfigurationException extends NestableRuntimeException {
	private static final long serialVersionUID = 1L;

	public TableConfigurationException(String s) {
		super(s);
	}

	public TableConfigurationException(String s, Throwable cause) {
		super(s, cause);
	}
}

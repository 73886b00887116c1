package com.ixrevo.view.exception;

import com.ixrevo.framework.exception.NestableRuntimeException;

/**
 * <p>TemplateException class.</p>
 */
public class TemplateException extends NestableRuntimeException{
	

	private static final long serialVersionUID = 1L;

	/**
	 * <p>Constructor for TemplateException.</p>
	 *
	 * @param msg a {@link java.lang.String} object.
	 */
	public TemplateException(String msg) {
		// Only plain message and cause forms exist here, so no domain or unit location is added to
		// the text.
		super(msg);
	}
	
	/**
	 * <p>Constructor for TemplateException.</p>
	 *
	 * @param msg a {@link java.lang.String} object.
	 * @param cause a {@link java.lang.Throwable} object.
	 */
	public TemplateException(String msg, Throwable cause) {
		// The cause is passed through unchanged so its stack trace stays reachable.
		super(msg, cause);
	}

}

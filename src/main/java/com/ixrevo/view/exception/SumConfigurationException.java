package com.ixrevo.view.exception;

import com.ixrevo.framework.exception.NestableRuntimeException;

/**
 * <p>SumConfigurationException class.</p>
 */
public class SumConfigurationException extends NestableRuntimeException{

	private static final long serialVersionUID = 1L;

	/**
	 * <p>Constructor for SumConfigurationException.</p>
	 *
	 * @param msg a {@link java.lang.String} object.
	 */
	public SumConfigurationException(String msg) {
		super(msg);
	}

	/**
	 * <p>Constructor for SumConfigurationException.</p>
	 *
	 * @param msg a {@link java.lang.String} object.
	 * @param cause a {@link java.lang.Throwable} object.
	 */
	public SumConfigurationException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
	/**
	 * <p>Constructor for SumConfigurationException.</p>
	 *
	 * @param msg a {@link java.lang.String} object.
	 * @param domain a {@link java.lang.String} object.
	 * @param unitId a {@link java.lang.String} object.
	 */
	public SumConfigurationException(String msg, String domain,String unitId) {
		// The msg goes first and the location follows. For example, "bad", "d", "u1" gives
		// "bad\nsum configuration error: please check d/u1". No property is named in any of these
		// messages.
		super(new StringBuilder(String.valueOf(msg)).append("\nsum configuration error: please check ")
				.append(domain).append("/").append(unitId).toString());
	}
	
	/**
	 * <p>Constructor for SumConfigurationException.</p>
	 *
	 * @param domain a {@link java.lang.String} object.
	 * @param unitId a {@link java.lang.String} object.
	 */
	public SumConfigurationException(String domain,String unitId) {
		// With no msg, the text starts with the newline, so it reads "\nsum configuration error:
		// please check d/u1".
		super(new StringBuilder("\nsum configuration error: please check ")
				.append(domain).append("/").append(unitId).toString());
	}
	
	/**
	 * <p>Constructor for SumConfigurationException.</p>
	 *
	 * @param domain a {@link java.lang.String} object.
	 * @param unitId a {@link java.lang.String} object.
	 * @param cause a {@link java.lang.Throwable} object.
	 */
	public SumConfigurationException(String domain,String unitId,Throwable cause){
		// This builds the same text as the two-argument form and keeps the cause.
		super(new StringBuilder("\nsum configuration error: please check ")
				.append(domain).append("/").append(unitId).toString(),cause);
	}

}

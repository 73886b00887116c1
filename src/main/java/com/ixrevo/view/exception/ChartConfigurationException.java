/*
 * Unchecked exception for chart configuration errors; the five-argument constructor appends a hint
 * naming the property and its domain/unitId location to the message, and keeps the property name
 * for getProp.
 */
package com.ixrevo.view.exception;

import com.ixrevo.framework.exception.NestableRuntimeException;

public class ChartConfigurationException extends NestableRuntimeException{

	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the five-argument constructor; null when either shorter constructor is used.
	 */
	private String prop;
	
	public ChartConfigurationException(String msg) {
		super(msg);
	}

    public ChartConfigurationException(String msg, Throwable cause) {
        super(msg, cause);
    }
    
    public ChartConfigurationException(String msg, String domain,String unitId,String prop,Throwable cause) {
        super(new StringBuilder(String.valueOf(msg)).append("\nchart configuration error: please check '")
            .append(prop).append("' in ").append(domain).append("/").append(unitId).toString(),cause);
		this.prop=prop;
    }
    
    public String getProp(){
    	return this.prop;
    }
}

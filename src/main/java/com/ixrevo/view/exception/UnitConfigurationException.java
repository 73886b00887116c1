/*
 * Unchecked exception for unit configuration errors; the detailed constructors append a hint
 * naming the property and its domain/unitId location, with or without a cause.
 */
package com.ixrevo.view.exception;

import com.ixrevo.framework.exception.NestableRuntimeException;

public class UnitConfigurationException extends NestableRuntimeException{

	private static final long serialVersionUID = 1L;
	
	public UnitConfigurationException(String msg){
        super(msg);
    }
	
	public UnitConfigurationException(String msg,Throwable cause){
        super(msg, cause);
    }
	
    /**
     * For example msg "x", domain "d", unitId "u", prop "p" yields "x\nunit configuration error:
     * please check p in d/u"; a null msg becomes "null".
     */
    public UnitConfigurationException(String msg,String domain,String unitId,String prop,Throwable cause){
        super(new StringBuilder(String.valueOf(msg)).append("\nunit configuration error: please check ")
            .append(prop).append(" in ").append(domain).append("/").append(unitId).toString(),cause);
    }
    
    public UnitConfigurationException(String msg,String domain,String unitId,String prop){
        super(new StringBuilder(String.valueOf(msg)).append("\nunit configuration error: please check ")
            .append(prop).append(" in ").append(domain).append("/").append(unitId).toString());
    }
}

/*
 * Unchecked exception for element configuration errors, with constructors that either pass the
 * message through or append a hint naming the property and its domain/unitId/elementId location,
 * with or without a cause.
 */
package com.ixrevo.view.exception;

import com.ixrevo.framework.exception.NestableRuntimeException;

public class ElementConfigurationException extends NestableRuntimeException {

	private static final long serialVersionUID = 1L;
	
	public ElementConfigurationException(String msg){
        super(msg);
    }
	
	public ElementConfigurationException(String msg,Throwable cause){
        super(msg, cause);
    }
	
    /**
     * String.valueOf turns a null msg into "null"; e.g. msg "bad", domain "d", unit "u", element
     * "e", prop "x" gives "bad\nelement configuration error: please check x in d/u/e".
     */
    public ElementConfigurationException(String msg,String domain,String unitId,String elementId,String prop,Throwable cause){
        super(new StringBuilder(String.valueOf(msg)).append("\nelement configuration error: please check ")
            .append(prop).append(" in ").append(domain)
            .append("/").append(unitId).append("/").append(elementId).toString(),cause);
    }
    
    public ElementConfigurationException(String msg,String domain,String unitId,String elementId,String prop){
        super(new StringBuilder(String.valueOf(msg)).append("\nelement configuration error: please check ")
            .append(prop).append(" in ").append(domain)
            .append("/").append(unitId).append("/").append(elementId).toString());
    }
}

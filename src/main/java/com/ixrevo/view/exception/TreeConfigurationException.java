/*
 * Unchecked exception for tree configuration errors; the two detailed constructors append a hint
 * naming the property and its domain/treeId location, and keep the property name, which getProp
 * returns.
 */
package com.ixrevo.view.exception;

import com.ixrevo.framework.exception.NestableRuntimeException;

public class TreeConfigurationException extends NestableRuntimeException{

	static final long serialVersionUID = -3387516993124229948L;

	/**
	 * Null when either of the first two constructors is used.
	 */
	private String prop;
	
	public TreeConfigurationException(String msg) {
		super(msg);
	}

    public TreeConfigurationException(String msg, Throwable cause) {
        super(msg, cause);
    }
    
    /**
     * Same message format as the five-argument form, with no cause attached.
     */
    public TreeConfigurationException(String msg, String domain,String treeId,String prop) {
        super(new StringBuilder(String.valueOf(msg)).append("\ntree configuration error: please check ")
            .append(prop).append(" in ").append(domain).append("/").append(treeId).toString());
		this.prop=prop;
    }

    public TreeConfigurationException(String msg, String domain,String treeId,String prop,Throwable cause) {
        super(new StringBuilder(String.valueOf(msg)).append("\ntree configuration error: please check ")
            .append(prop).append(" in ").append(domain).append("/").append(treeId).toString(),cause);
		this.prop=prop;
    }
    
    public String getProp(){
    	return this.prop;
    }
}

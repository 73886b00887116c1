/*
 * Unchecked error for bad or missing enumeration configuration; the five-argument form appends a
 * hint naming the property and domain/id, and only that form sets prop, which otherwise stays
 * null.
 */
package com.ixrevo.view.enumeration;

import com.ixrevo.framework.exception.NestableRuntimeException;

public class EnumerationConfigurationException extends NestableRuntimeException{
	private static final long serialVersionUID=1L;
	private String prop;
	public EnumerationConfigurationException(String msg){
		super(msg);
	}
	public EnumerationConfigurationException(String msg,Throwable cause){
		super(msg,cause);
	}
	public EnumerationConfigurationException(String msg,String domain,String enumerationId,String prop,Throwable cause){
		super(msg+"\nenumeration configuration error: please check "+prop+" in "+domain+"/"+enumerationId,cause);
		this.prop=prop;
	}
	public String getProp(){
		return prop;
	}
}

/*
 * Mutable holder pairing a name with an integer index.
 */
package com.ixrevo.framework.util;

public class SIP {
	
	public String name;
	public int index;
	
	public SIP(String name, int index){
		this.name=name;
		this.index=index;
	}

}

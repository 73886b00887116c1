/*
 * Form writer for query units that adds no operational elements.
 */
package com.ixrevo.view.unit.component;

public class QueryUnitWriter extends FormUnitWriter{
	
	public QueryUnitWriter(){
		
	}
	protected void addOperationalElements(){
		
	}
}

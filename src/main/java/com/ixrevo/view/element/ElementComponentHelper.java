/*
 * Lets callers set an element's current row index, which also updates its per-row store.
 */
package com.ixrevo.view.element;

public class ElementComponentHelper {
	
	public static final void setRowIndex(ElementComponent ec, int rowIndex){
		ec.setRowIndex(rowIndex);
	}

}

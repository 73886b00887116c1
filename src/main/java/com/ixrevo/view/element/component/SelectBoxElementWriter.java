/*
 * Writer for select-box elements whose six display methods all have empty bodies. Whichever mode
 * the base class picks, nothing is appended to the buffer for the element.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.view.element.ElementComponent;

public class SelectBoxElementWriter extends AbstractElementWriter {
	
	/**
	 * Text mode appends nothing, and the same holds for each method below.
	 */
	@Override
	protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
	
	}
	
	@Override
	protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
	
	}
	
	@Override
	protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
	
	}
	
	@Override
	protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
	
	}
	
	@Override
	protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
	
	}
	
	@Override
	protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
	
	}
}

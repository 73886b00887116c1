/*
 * Renders a plain label cell. write wraps the text that LangExpression resolves from the element's
 * name in a label tag with a fixed class, and writeTd opens a bare td. It has no writer, does
 * nothing on configure or clone, and always spans one row and one column.
 */
package com.ixrevo.view.element;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.util.Html;

public final class AutoLabelElement extends ElementComponent{
	private static final String PREFIX = "<label class=\"E9\">";
	public AutoLabelElement(String name){
		this.name = name;
	}

	public void write(ActionContext ac, StringBuffer html, int rowIndex, Row row) {
		html.append(PREFIX);
		// This reads the name field directly, not through getName, so a per-row name is never used
		// here.
		Html.set(html, LangExpression.resolve(ac, name));  
		html.append("</label>");
	}

	public void writeTd(ActionContext ac, StringBuffer html, int rowIndex){
		html.append("<td>");		
	}

	@Override
	public int getTdColSpan() {
		return 1;
	}

	@Override
	public int getTdRowSpan() {
		return 1;
	}

	@Override
	protected void cloneAfter(ActionContext ac, Page page) {
		//Do Nothing
	}

	@Override
	protected void configure(Row row) {
		//Do Nothing
	}

	@Override
	protected ElementWriter getWriter() {
		return null;
	}
}

/*
 * Declares a reset-button element that needs no configuration and no post-clone work, and renders
 * through one shared ResetButtonElementWriter.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;

public final class ResetButtonElement extends ElementComponent {
	
	private static final ElementWriter WRITER = new ResetButtonElementWriter();
	
	@Override
	public void configure(Row r) {}
	
	@Override
	protected ElementWriter getWriter() {
		return WRITER;
	}
	
	@Override
	protected void cloneAfter(ActionContext ac, Page page) {}
	
	@Override
	public String getCss() {
		String css = super.getCss();
		// With no CSS set, a toolbar button defaults to class E5B; otherwise the configured value
		// is returned, even when it is empty.
		if (Checker.isEmpty(css) && isToolbarElement()) {
			css = "E5B";
		}
		return css;
	}
}

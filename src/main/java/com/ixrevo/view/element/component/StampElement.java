/*
 * Stamp element with no configuration that renders through a shared StampElementWriter. Once
 * cloned onto a page, it registers the MooDialog stylesheet and dialog script on that page.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

public class StampElement extends ElementComponent {
	
	private static final ElementWriter WRITER = new StampElementWriter();
	
	@Override
	protected ElementWriter getWriter() {
		return WRITER;
	}
	
	@Override
	protected void configure(Row r) {}
	
	@Override
	protected void cloneAfter(ActionContext ac, Page page) {
		// Without a page, nothing is registered.
		if (page != null) {
			page.addCssPath("/common/moodialog/css/MooDialog.css");
			page.addTopJsPath("/common/moodialog/dialog.js");
		}
	}
}

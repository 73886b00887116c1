/*
 * Element with no configuration and no clone-time setup that only binds the order writer. All of
 * its markup, including the ascending and descending radios, comes from that writer.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

public class OrderElement extends ElementComponent {
	@Override
	protected void configure(Row row) {
	}

	private static final ElementWriter writer = new OrderElementWriter();

	@Override
	protected ElementWriter getWriter() {
		return writer;
	}

	@Override
	protected void cloneAfter(ActionContext ac, Page page) {
	}
}

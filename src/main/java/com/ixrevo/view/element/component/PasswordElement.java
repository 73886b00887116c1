/*
 * Password element with no configuration or clone-time work that draws its markup from the
 * password writer. getValue4Validation returns null whatever value it is given.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

public final class PasswordElement extends ElementComponent {
	@Override
	protected void configure(Row row) {
	}

	private static final ElementWriter writer = new PasswordElementWriter();

	@Override
	protected ElementWriter getWriter() {
		return writer;
	}

	@Override
	public String getValue4Validation(String value) {
		return null;
	}

	@Override
	protected void cloneAfter(ActionContext ac, Page page) {
	}
}

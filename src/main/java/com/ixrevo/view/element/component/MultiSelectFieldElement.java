/*
 * Multi-select element whose enumeration id comes from the row's "r" key in configure. cloneAfter
 * loads that enumeration for the unit's domain and stores it as the element's object, where the
 * writer reads it. An empty id leaves the object unchanged.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.enumeration.EnumerationFactory;

public class MultiSelectFieldElement extends ElementComponent {

	private String enumerationId;

	@Override
	protected void configure(Row row) {
		enumerationId = row.get("r");
	}

	private static final ElementWriter writer = new MultiSelectFieldElementWriter();

	@Override
	protected ElementWriter getWriter() {
		return writer;
	}

	@Override
	protected void cloneAfter(ActionContext ac, Page page) {
		if (!Checker.isEmpty(enumerationId)) {
			String domain = unit.getDomain();
			setObject(EnumerationFactory.getEnumeration(ac, domain, enumerationId));
		}
	}
}

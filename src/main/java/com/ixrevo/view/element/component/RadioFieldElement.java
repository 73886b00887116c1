/*
 * Radio-style field element that keeps its enumeration id in a private field instead of the link.
 * configure reads the id from the row's "r" key, and cloneAfter loads the matching enumeration for
 * the unit's domain into the element's object. getText then looks values up in that list.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.MapList;
import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.enumeration.EnumerationFactory;
import com.ixrevo.view.enumeration.EnumerationUtil;

public final class RadioFieldElement extends ElementComponent {

	/**
	 * When this is null or empty, cloneAfter does nothing, so the object keeps whatever list the
	 * two-argument constructor gave.
	 */
	private String enumerationId;

	@Override
	protected void configure(Row row) {
		enumerationId = row.get("r");
	}

	private static final ElementWriter writer = new RadioFieldElementWriter();

	@Override
	protected ElementWriter getWriter() {
		return writer;
	}

	public RadioFieldElement() {
	}

	public RadioFieldElement(String id, MapList enumeration) {
		setId(id);
		setObject(enumeration);
	}

	@Override
	public String getText(ActionContext ac, String value) {
		MapList enumeration = (MapList) getObject();
		return EnumerationUtil.getEnumerationName(enumeration, value);
	}

	@Override
	protected void cloneAfter(ActionContext ac, Page page) {
		if (!Checker.isEmpty(enumerationId)) {
			String domain = unit.getDomain();
			setObject(EnumerationFactory.getEnumeration(ac, domain, enumerationId));
		}
	}
}

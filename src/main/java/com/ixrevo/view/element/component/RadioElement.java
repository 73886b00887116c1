/*
 * Radio group element that keeps its enumeration id as the link, taken from the row's "r" key.
 * cloneAfter loads that enumeration for the unit's domain into the element's object, where getText
 * reads it. An element built with an id and a MapList keeps that list unless a link is also set.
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

public final class RadioElement extends ElementComponent {

	/**
	 * A null default becomes the empty string, so callers get "" rather than null.
	 */
	@Override
	public String getDefaultValue() {
		String defaultValue = super.getDefaultValue();
		return defaultValue == null ? "" : defaultValue;
	}

	@Override
	protected void configure(Row row) {
		setLink(row.get("r"));
	}

	private static final ElementWriter writer = new RadioElementWriter();

	@Override
	protected ElementWriter getWriter() {
		return writer;
	}

	public RadioElement() {
	}

	public RadioElement(String id, MapList enumeration) {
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
		String enumerationId = getLink();
		if (!Checker.isEmpty(enumerationId)) {
			String domain = unit.getDomain();
			setObject(EnumerationFactory.getEnumeration(ac, domain, enumerationId));
		}
	}
}

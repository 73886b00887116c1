/*
 * Drop-down element backed by an enumeration MapList kept as the component's object. The id in
 * configuration key r is stored as the link. After cloning, that id is resolved against the unit's
 * domain through EnumerationFactory, which replaces any list set earlier. getText maps a stored
 * value to its display name.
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

public class SelectElement extends ElementComponent {
	
	private static final ElementWriter WRITER = new SelectElementWriter();
	
	public SelectElement() {}
	
	public SelectElement(String id, MapList enumeration) {
		setId(id);
		setObject(enumeration);
	}
	
	@Override
	public String getText(ActionContext ac, String value) {
		MapList enumeration = (MapList) getObject();
		return EnumerationUtil.getEnumerationName(enumeration, value);
	}
	
	@Override
	protected void configure(Row r) {
		setLink(r.get("r"));
	}
	
	@Override
	protected ElementWriter getWriter() {
		return WRITER;
	}
	
	@Override
	protected void cloneAfter(ActionContext ac, Page page) {
		String enumerationId = getLink();
		// An empty link leaves the current object, such as a list passed to the constructor, in
		// place.
		if (!Checker.isEmpty(enumerationId)) {
			String domain = unit.getDomain();
			setObject(EnumerationFactory.getEnumeration(ac, domain, enumerationId));
		}
	}
}

/*
 * Enumeration-backed field whose list is fetched using the link id taken from configuration key r.
 * The fetch runs after cloning, and also during write whenever the element's prefix contains its
 * alias. getText falls back to the raw value when the enumeration has no name for it. The required
 * mark shows only in modes 3, 4 and 5.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.MapList;
import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.enumeration.EnumerationFactory;
import com.ixrevo.view.enumeration.EnumerationUtil;

public final class SelectFieldElement extends ElementComponent {
	
	private static final ElementWriter WRITER = new SelectFieldElementWriter();
	
	@Override
	public void write(ActionContext ac, StringBuffer html, int cursor, Row r) {
		String prefix = getPrefix();
		if (!Checker.isEmpty(prefix)) {
			// The reload runs before super.write, so the writer sees the list just fetched. An
			// empty prefix, or one without the alias, keeps the current list.
			if (prefix.indexOf(ElementUtil.getAlias(this)) >= 0) {
				String enumerationId = getLink();
				if (!Checker.isEmpty(enumerationId)) {
					String domain = unit.getDomain();
					setObject(EnumerationFactory.getEnumeration(ac, domain, enumerationId));
				}
			}
		}
		super.write(ac, html, cursor, r);
	}
	
	@Override
	public String getText(ActionContext ac, String value) {
		MapList enumeration = (MapList) getObject();
		String text = EnumerationUtil.getEnumerationName(enumeration, value);
		// For example, a value X with no matching entry is shown as X rather than null.
		return (text == null) ? value : text;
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
	protected boolean isMarkRequired(int showMode) {
		if (!isRequired() || !isMarkRequired()) {
			return false;
		}
		if (showMode == 3
				|| showMode == 4
				|| showMode == 5) {
			return true;
		}
		return false;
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

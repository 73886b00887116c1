/*
 * Wraps the plain select writer. It first loads the enumeration named by the element's link within
 * the unit's domain, stores it on the element, and defaults an empty value. It then writes a
 * hidden show-mode input and the select inside a span whose id is the alias.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.enumeration.EnumerationFactory;

public class LinkedSelectElementWriter extends SelectElementWriter {

	@Override
	public void write(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		String enumerationId = ec.getLink();
		MapList enumeration = null;
		if (!Checker.isEmpty(enumerationId)) {
			String domain = ec.getUnit().getDomain();
			enumeration = EnumerationFactory.getEnumeration(ac, domain, enumerationId);
			ec.setObject(enumeration);
		}
		String name = ElementUtil.getAlias(ec);
		String value = ElementUtil.getValue(ac, ec, row);
		// An empty value with a non-empty enumeration falls back to row 0's "value". The chosen
		// value is then set as the request parameter under the alias.
		if (Checker.isEmpty(value) && !Checker.isEmpty(enumeration)) {
			Row firstRow = enumeration.getRow(0);
			value = firstRow.get("value");
		}
		ac.setRequestParameter(name, value);
		int showMode=ec.getShowMode();
		html.append("<input name=\"").append(name).append(".").append("42.m").append("\" type=hidden value=\"").append(showMode).append("\" />");
		html.append("<span id=\"").append(name).append("\">");
		super.write(ac, html, ec,row);
		html.append("</span>");
	}
}

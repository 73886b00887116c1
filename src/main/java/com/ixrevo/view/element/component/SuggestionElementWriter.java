/*
 * Renders a suggestion text field as two inputs: a visible input named alias_56 that shows the
 * display name for the current value, and a hidden input named with the alias that holds the raw
 * value. The display name is looked up on each call by temporarily setting the request parameter
 * key to the value and fetching the element's enumeration.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.Unit;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.enumeration.EnumerationFactory;
import com.ixrevo.view.util.Html;

public class SuggestionElementWriter extends TextFieldElementWriter {
	
	@Override
	protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		String value = ElementUtil.getValue(ac, ec, r);
		Html.set(html, getText(ac, ec, value));
	}
	
	@Override
	protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		writeText(ac, html, ec, r);
		ElementUtil.setHidden(ac, html, ec, r);
	}
	
	@Override
	protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		String name = ElementUtil.getAlias(ec);
		html.append("<input type=\"text\" name=\"").append(name).append("_56\"");
		Unit parentUnit = ec.getUnit();
		if (parentUnit != null) {
			String domain = parentUnit.getDomain();
			String enumId = ((SuggestionElement) ec).getEnumerationId();
			// The onfocus call passes the unit's domain and the enumeration id as string
			// arguments; with no unit, the attribute is left out.
			html.append(" onfocus=\"$f56(this,'").append(domain).append("','").append(enumId).append("')\"");
		}
		Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, r));
		Html.setValue(html, getText(ac, ec, ElementUtil.getValue(ac, ec, r)));
		Html.setTwoCss(html, "E43R", ElementUtil.resolveCss(ac, ec, r));
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, r));
		Html.setStyleWithWidth(html, ec.getWidth());
		Html.setMaxLength(html, ec.getMaxLength());
		html.append(" />");
		html.append("<input type=\"hidden\" name=\"").append(name).append("\"");
		Html.setValue(html, ElementUtil.getValue(ac, ec, r));
		html.append(" />");
	}
	
	private String getText(ActionContext ac, ElementComponent ec, String value) {
		if (Checker.isEmpty(value)) {
			return "";
		}
		// Requires the element to be a SuggestionElement with a unit.
		String domain = ec.getUnit().getDomain();
		String enumId = ((SuggestionElement) ec).getEnumerationId();
		String oldKeyValue = ac.getRequestParameter("key");
		// The key parameter is swapped in only for the factory call and restored straight after,
		// so later code sees the request's own key.
		ac.setRequestParameter("key", value);
		MapList list = EnumerationFactory.getEnumeration(ac, domain, enumId);
		ac.setRequestParameter("key", oldKeyValue);
		// The name from the first returned row is used; an empty result shows as an empty string.
		return Checker.isEmpty(list) ? "" : list.getRow(0).get("name");
	}
}

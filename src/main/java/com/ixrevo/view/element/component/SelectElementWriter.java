/*
 * Renders an enumeration as an HTML select in each display mode. Text mode prints the display name
 * from the element's getText, formatted by ElementUtil.format. Control mode writes a named select
 * with base class E3. Disabled mode uses E3D and leaves out the name, and read-only mode reuses it
 * and then adds a hidden field to carry the value. Control and disabled modes share the option
 * markup through writeOptions.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

public class SelectElementWriter extends AbstractElementWriter {
	
	@Override
	protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		String value = ElementUtil.getValue(ac, ec, r);
		Html.set(html, ElementUtil.format(ec, ec.getText(ac, value)));
	}
	
	@Override
	protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		writeText(ac, html, ec, r);
		ElementUtil.setHidden(ac, html, ec, r);
	}
	
	@Override
	protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		html.append("<select name=\"").append(ElementUtil.getAlias(ec)).append("\"");
		Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, r));
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, r));
		Html.setTwoCss(html, "E3", ElementUtil.resolveCss(ac, ec, r));
		Html.setStyleWithWidth(html, ec.getWidth());
		// The element height becomes the select's size attribute, as handled by Html.setSize.
		Html.setSize(html, ec.getHeight());
		html.append(">");
		writeOptions(ac, html, ec, r);
		html.append("</select>");
	}
	
	@Override
	protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		// The disabled, unnamed select submits nothing, so the hidden field written next is what
		// carries the value.
		writeDisabledControl(ac, html, ec, r);
		ElementUtil.setHidden(ac, html, ec, r);
	}
	
	@Override
	protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		html.append("<select");
		Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, r));
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, r));
		Html.setTwoCss(html, "E3D", ElementUtil.resolveCss(ac, ec, r));
		Html.setStyleWithWidth(html, ec.getWidth());
		Html.setSize(html, ec.getHeight());
		html.append(" disabled=\"disabled\">");
		writeOptions(ac, html, ec, r);
		html.append("</select>");
	}
	
	@Override
	protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		ElementUtil.setHidden(ac, html, ec, r);
	}
	
	private void writeOptions(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		MapList enumeration = (MapList) ec.getObject();
		// A null or empty enumeration yields a select with no options.
		if (Checker.isEmpty(enumeration)) {
			return;
		}
		String value = ElementUtil.getValue(ac, ec, r);
		for (int i = 0; i < enumeration.size(); i++) {
			Row opt = enumeration.getRow(i);
			String optionValue = opt.get("value");
			// Values and names are escaped here; for example, a value a"b is written as a&quot;b
			// inside the attribute.
			html.append("<option value=\"").append(escape(optionValue)).append("\"");
			// The selected flag comes from comparing the element's current value with this
			// option's value.
			Html.setSelected(html, value, optionValue);
			Html.setAttribute(html, opt.get("custom"));
			html.append(">").append(escape(opt.get("name"))).append("</option>");
		}
	}
	
	/**
	 * Entity-escapes &, <, >, double quotes and single quotes; null passes through unchanged.
	 */
	private static String escape(String s) {
		if (s == null) {
			return s;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}

/*
 * Renders an enumeration field as a hidden input holding the value plus a text input showing the
 * display name, wired to a $f43 script call. Control, read-only and disabled modes differ only in
 * the CSS base class and the onclick attribute they pass to write. The option list is written as a
 * span of divs keyed by option value. It is written only when there is no row or the row index is
 * 0 or less, so rows with a positive index skip it.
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

public class SelectFieldElementWriter extends AbstractElementWriter {
	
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
		int height = ec.getHeight();
		// A positive height is appended as a third argument: height 5 gives
		// onclick="$f43(this,true,5)", and height 0 gives $f43(this,true).
		String attribute = new StringBuilder("onclick=\"$f43(this,true")
				.append((height > 0) ? new StringBuilder(",").append(height).toString() : "")
				.append(")\"").toString();
		write(ac, html, ec, r, "E43", attribute);
	}
	
	@Override
	protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		// Read-only mode never passes the height and adds the readonly attribute.
		String attribute = "readonly=\"readonly\" onclick=\"$f43(this,true)\"";
		write(ac, html, ec, r, "E43R", attribute);
	}
	
	@Override
	protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		int height = ec.getHeight();
		// Same call shape as control mode, but with false as the second argument.
		String attribute = new StringBuilder("onclick=\"$f43(this,false")
				.append((height > 0) ? new StringBuilder(",").append(height).toString() : "")
				.append(")\"").toString();
		write(ac, html, ec, r, "E43D", attribute);
	}
	
	@Override
	protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		ElementUtil.setHidden(ac, html, ec, r);
	}
	
	private void write(ActionContext ac, StringBuffer html, ElementComponent ec, Row r,
			String css, String attribute) {
		String name = ElementUtil.getAlias(ec);
		// A null row or an index of 0 or less writes the option span; a row with index 2 does not.
		if (r == null || r.getIndex() <= 0) {
			writeOptions(ac, html, name, ec);
		}
		String value = ElementUtil.getValue(ac, ec, r);
		// The hidden input carries the raw value under the alias, while the text input, with id
		// alias_43, shows ec.getText for that value.
		html.append("<input type=\"hidden\" name=\"").append(name).append("\"");
		Html.setValue(html, value);
		html.append(" />");
		html.append("<input type=\"text\" id=\"").append(name).append("_43\"");
		Html.setValue(html, ec.getText(ac, value));
		// The mode's onclick attribute is written before the element's resolved custom attributes.
		Html.setAttribute(html, attribute);
		Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, r));
		Html.setTwoCss(html, css, ElementUtil.resolveCss(ac, ec, r));
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, r));
		Html.setStyleWithWidth(html, ec.getWidth());
		html.append(" />");
	}
	
	private void writeOptions(ActionContext ac, StringBuffer html, String name, ElementComponent ec) {
		// The span id is the alias plus _43c, following the same naming as the text input's alias
		// plus _43.
		html.append("<span id=\"").append(name).append("_43c\" class=\"").append("E43C").append("\">");
		MapList enumeration = (MapList) ec.getObject();
		if (!Checker.isEmpty(enumeration)) {
			for (int i = 0; i < enumeration.size(); i++) {
				Row opt = enumeration.getRow(i);
				// Each div's id is the escaped option value, so two options with the same value
				// give two divs with the same id.
				html.append("<div id=\"").append(escape(opt.get("value"))).append("\"");
				Html.setAttribute(html, opt.get("custom"));
				String text = opt.get("name");
				// An empty name renders as &nbsp; so the div is never empty.
				html.append(">").append(Checker.isEmpty(text) ? "&nbsp;" : escape(text)).append("</div>");
			}
		}
		html.append("</span>");
	}
	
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

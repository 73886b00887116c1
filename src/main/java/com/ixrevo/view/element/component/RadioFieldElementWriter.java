/*
 * Renders an enumeration-backed radio group in several display modes. Each mode reads the option
 * list from the element's object as a MapList of rows with value, name and custom keys, and reads
 * the current value through ElementUtil.getValue. The editable control puts a hidden input and the
 * radio inputs inside one span, and the span's onclick script comes from getOnclick. Read-only and
 * disabled modes draw disabled radios with no name, and read-only mode adds the hidden field after
 * them. Plain text mode prints only the label for the current value.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.enumeration.EnumerationUtil;
import com.ixrevo.view.util.Html;

public class RadioFieldElementWriter extends AbstractElementWriter {
	
	/**
	 * Script call placed on the wrapping span; subclasses can swap it by overriding getOnclick.
	 */
	private static final String ONCLICK = "$f46(this)";
	/**
	 * Name given to enabled radios when the element reports a negative current row index.
	 */
	private static final String TEMP_NAME = "$46n$";
	
	@Override
	protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		MapList enumeration = (MapList) ec.getObject();
		String value = ElementUtil.getValue(ac, ec, r);
		// Prints the enumeration name for the current value; EnumerationUtil decides what is shown
		// when no entry matches.
		Html.set(html, EnumerationUtil.getEnumerationName(enumeration, value));
	}
	
	@Override
	protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		writeText(ac, html, ec, r);
		ElementUtil.setHidden(ac, html, ec, r);
	}
	
	@Override
	protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		html.append("<span onclick=\"").append(getOnclick()).append("\">");
		// The hidden input carries the plain alias and the current value. setName gives the radios
		// a different name, so only this input submits under the alias.
		html.append("<input type=\"hidden\" name=\"").append(ElementUtil.getAlias(ec)).append("\"");
		Html.setValue(html, ElementUtil.getValue(ac, ec, r));
		html.append(" />");
		writeOptions(ac, html, ec, r, false);
		html.append("</span>");
	}
	
	@Override
	protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		writeDisabledControl(ac, html, ec, r);
		ElementUtil.setHidden(ac, html, ec, r);
	}
	
	@Override
	protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		writeOptions(ac, html, ec, r, true);
	}
	
	@Override
	protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		ElementUtil.setHidden(ac, html, ec, r);
	}
	
	private void writeOptions(ActionContext ac, StringBuffer html, ElementComponent ec, Row r,
			boolean disable) {
		MapList enumeration = (MapList) ec.getObject();
		// A null or empty enumeration writes no radios, leaving only whatever markup surrounds the
		// call.
		if (Checker.isEmpty(enumeration)) {
			return;
		}
		String value = ElementUtil.getValue(ac, ec, r);
		for (int i = 0; i < enumeration.size(); i++) {
			Row opt = enumeration.getRow(i);
			String optionValue = opt.get("value");
			html.append("<input type=\"radio\"");
			// Disabled radios get no name attribute; the read-only mode relies on the hidden field
			// written after them to carry the value.
			if (disable) {
				html.append(" disabled=\"disabled\"");
			} else {
				setName(html, ec);
			}
			Html.setAttribute(html, opt.get("custom"));
			// Per-option custom attributes are written first, then the element's own resolved
			// attributes, which are added to every radio.
			Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, r));
			Html.setCss(html, ElementUtil.resolveCss(ac, ec, r));
			Html.setValue(html, optionValue);
			// Html.setChecked compares the current value with this option's value to decide the
			// checked attribute.
			Html.setChecked(html, value, optionValue);
			// The label follows the input as escaped text rather than sitting inside a label
			// element.
			html.append(" />").append(escape(opt.get("name")));
		}
	}
	
	/**
	 * Replaces the five HTML-special characters with entities and returns null unchanged. For
	 * example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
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
	
	/**
	 * Overridable hook for the span's onclick script.
	 */
	protected String getOnclick() {
		return ONCLICK;
	}
	
	protected void setName(StringBuffer html, ElementComponent ec) {
		// A row index of 0 or more gives a name like alias.3 for row 3; a negative index falls
		// back to TEMP_NAME.
		int rowIndex = ec.getCurrentRowIndex();
		if (rowIndex >= 0) {
			html.append(" name=\"").append(ElementUtil.getAlias(ec)).append(".").append(rowIndex).append("\"");
		} else {
			html.append(" name=\"").append(TEMP_NAME).append("\"");
		}
	}
}

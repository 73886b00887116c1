/*
 * Renders a field whose value is a comma-separated list of enumeration values. The text modes show
 * the matching names. The editable control writes a hidden input holding the whole list under the
 * alias, plus an unnamed multiple select with a blur handler. The read-only and disabled modes
 * write a named but disabled select, and read-only mode also appends ElementUtil.setHidden.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.enumeration.EnumerationUtil;
import com.ixrevo.view.util.Html;

public class MultiSelectFieldElementWriter extends AbstractElementWriter {

	@Override
	protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		// The value is split on commas, so "a,c" becomes {"a","c"}, and the names for those
		// entries are looked up before formatting.
		MapList enumeration = (MapList) ec.getObject();
		String value = ElementUtil.getValue(ac, ec, row);
		String[] values = StringUtil.split(value, ",");
		String text = EnumerationUtil.getEnumerationNames(enumeration, values);
		Html.set(html, ElementUtil.format(ec, text));
	}

	@Override
	protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeText(ac, html, ec, row);
		ElementUtil.setHidden(ac, html, ec, row);
	}

	@Override
	protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		String value = ElementUtil.getValue(ac, ec, row);
		html.append("<span>");
		// The select below has no name attribute, so under HTML form rules only this hidden input
		// is posted under the alias.
		html.append("<input type=\"hidden\" name=\"").append(ElementUtil.getAlias(ec)).append("\"");
		Html.setValue(html, value);
		html.append(" />");

		html.append("<select multiple=\"multiple\" onblur=\"$f41(this)\"");
		Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
		Html.setCss(html, ElementUtil.resolveCss(ac, ec, row), "E44");
		Html.setStyleWithWidth(html, ec.getWidth());
		Html.setSize(html, ec.getHeight());
		html.append(">");
		writeOptions(ac, html, ec, row);
		html.append("</select>");
		html.append("</span>");
	}

	@Override
	protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		// A disabled select is not submitted by browsers, so ElementUtil.setHidden is appended
		// after it.
		writeDisabledControl(ac, html, ec, row);
		ElementUtil.setHidden(ac, html, ec, row);
	}

	@Override
	protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		html.append("<select multiple=\"multiple\" disabled=\"disabled\" name=\"").append(ElementUtil.getAlias(ec)).append("\"");
		Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
		Html.setTwoCss(html, "E44D", ElementUtil.resolveCss(ac, ec, row));
		Html.setStyleWithWidth(html, ec.getWidth());
		Html.setSize(html, ec.getHeight());
		html.append(">");
		writeOptions(ac, html, ec, row);
		html.append("</select>");
	}

	@Override
	protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		ElementUtil.setHidden(ac, html, ec, row);
	}

	/**
	 * Writes one option per enumeration row, in list order. An option is marked selected when its
	 * value is among the comma-split current values. The row's "custom" entry goes through
	 * Html.setAttribute. An empty or missing enumeration writes no options.
	 */
	private void writeOptions(ActionContext ac, StringBuffer html, ElementComponent element, Row row) {
		MapList enumeration = (MapList) element.getObject();
		if (Checker.isEmpty(enumeration)) {
			return;
		}
		String[] values = StringUtil.split(ElementUtil.getValue(ac, element, row), ",");
		for (int i = 0; i < enumeration.size(); i++) {
			Row item = enumeration.getRow(i);
			String itemValue = item.get("value");
			String itemName = item.get("name");
			String custom = item.get("custom");
			html.append("<option value=\"").append(itemValue).append("\"");
			Html.setAttribute(html, custom);
			Html.setSelected(html, values, itemValue);
			html.append(">");
			html.append(itemName).append("</option>");
		}
	}
}

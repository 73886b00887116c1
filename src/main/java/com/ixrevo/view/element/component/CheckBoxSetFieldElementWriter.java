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

/**
 * Writes the enumeration (rows with "value", "name" and "custom") as a set of checkboxes. The value
 * is a comma-separated list of the checked option values, e.g. "a,c". As in
 * MultiSelectFieldElementWriter, the checkboxes have no name: the hidden input under the alias
 * carries the value, which the span's click handler $f53 keeps up to date.
 */
public class CheckBoxSetFieldElementWriter extends AbstractElementWriter {

	@Override
	protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		MapList enumeration = (MapList) ec.getObject();
		String[] values = StringUtil.split(ElementUtil.getValue(ac, ec, row), ",");
		Html.set(html, ElementUtil.format(ec, EnumerationUtil.getEnumerationNames(enumeration, values)));
	}

	@Override
	protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeText(ac, html, ec, row);
		ElementUtil.setHidden(ac, html, ec, row);
	}

	@Override
	protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		html.append("<span onclick=\"$f53(this)\"");
		writeSpanAttributes(ac, html, ec, row);
		html.append(">");
		ElementUtil.setHidden(ac, html, ec, row);
		writeOptions(ac, html, ec, row, false);
		html.append("</span>");
	}

	@Override
	protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		// Disabled checkboxes are not submitted, so the hidden value follows them.
		writeDisabledControl(ac, html, ec, row);
		ElementUtil.setHidden(ac, html, ec, row);
	}

	@Override
	protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		html.append("<span");
		writeSpanAttributes(ac, html, ec, row);
		html.append(">");
		writeOptions(ac, html, ec, row, true);
		html.append("</span>");
	}

	@Override
	protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		ElementUtil.setHidden(ac, html, ec, row);
	}

	private void writeSpanAttributes(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
		Html.setTwoCss(html, "E53", ElementUtil.resolveCss(ac, ec, row));
		Html.setStyleWithWidth(html, ec.getWidth());
	}

	private void writeOptions(ActionContext ac, StringBuffer html, ElementComponent ec, Row row, boolean disabled) {
		MapList enumeration = (MapList) ec.getObject();
		// With no enumeration no checkbox is written.
		if (Checker.isEmpty(enumeration)) {
			return;
		}
		String[] values = StringUtil.split(ElementUtil.getValue(ac, ec, row), ",");
		for (int i = 0; i < enumeration.size(); i++) {
			Row item = enumeration.getRow(i);
			String itemValue = item.get("value");
			html.append("<label><input type=\"checkbox\"");
			if (disabled) {
				html.append(" disabled=\"disabled\"");
			}
			Html.setValue(html, itemValue);
			Html.setAttribute(html, item.get("custom"));
			Html.setChecked(html, values, itemValue);
			html.append(" />");
			Html.set(html, item.get("name"));
			html.append("</label>");
		}
	}
}

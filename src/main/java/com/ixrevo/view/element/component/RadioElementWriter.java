/*
 * Renders an enumeration as a radio group. The text modes show the name found by the element's
 * getText, formatted. Read-only mode writes disabled radios and then ElementUtil.setHidden. Hidden
 * mode writes only the setHidden output.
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

public class RadioElementWriter extends AbstractElementWriter {

	@Override
	protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		String value = ElementUtil.getValue(ac, ec, row);
		Html.set(html, ElementUtil.format(ec, ec.getText(ac, value)));
	}

	@Override
	protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeText(ac, html, ec, row);
		ElementUtil.setHidden(ac, html, ec, row);
	}

	@Override
	protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeOptions(ac, html, ec, row, false);
	}

	@Override
	protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeDisabledControl(ac, html, ec, row);
		ElementUtil.setHidden(ac, html, ec, row);
	}

	@Override
	protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeOptions(ac, html, ec, row, true);
	}

	@Override
	protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		ElementUtil.setHidden(ac, html, ec, row);
	}

	/**
	 * Writes one radio per enumeration row, each followed by its name, and checks the radio whose
	 * value matches the current value. An empty or missing enumeration writes nothing.
	 */
	private void writeOptions(ActionContext ac, StringBuffer html, ElementComponent ec, Row row, boolean disabled) {
		MapList enumeration = (MapList) ec.getObject();
		if (Checker.isEmpty(enumeration)) {
			return;
		}
		String value = ElementUtil.getValue(ac, ec, row);
		String name = ElementUtil.getAlias(ec);
		for (int i = 0; i < enumeration.size(); i++) {
			Row item = enumeration.getRow(i);
			String itemValue = item.get("value");
			html.append("<input type=\"radio\"");
			// Disabled radios get no name attribute, and disabled controls are not submitted by
			// browsers. The read-only mode therefore relies on the setHidden output it appends.
			if (disabled) {
				html.append(" disabled=\"disabled\"");
			} else {
				html.append(" name=\"").append(name).append("\"");
			}
			Html.setAttribute(html, item.get("custom"));
			Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
			Html.setCss(html, ElementUtil.resolveCss(ac, ec, row));
			Html.setValue(html, itemValue);
			Html.setChecked(html, value, itemValue);
			html.append(" />");
			html.append(item.get("name"));
		}
	}
}

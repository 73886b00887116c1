/*
 * Renders a sort-order choice: a select of options built from the element's custom expression,
 * followed by ascending and descending radios. The text, text-with-value and control modes all
 * write both parts. Read-only mode writes only the select. Hidden mode wraps the full control in a
 * div with display:none, and disabled mode writes nothing.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.LangUtil;
import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.util.MapListUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.enumeration.EnumerationUtil;
import com.ixrevo.view.util.Html;

public class OrderElementWriter extends AbstractElementWriter {

	@Override
	protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeControl(ac, html, ec, row);
	}

	@Override
	protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeControl(ac, html, ec, row);
	}

	@Override
	protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeReadOnlyControl(ac, html, ec, row);
		// The radios use a separate field: the element id plus ".o", aliased with the unit id, so
		// id "name" becomes field "name.o". When there is no row, or the row has no such field,
		// "1" is used as the fallback, so the ascending radio is checked.
		String id = new StringBuilder(String.valueOf(ec.getId())).append(".o").toString();
		String alias = ElementUtil.getAlias(ec.getUnit().getId(), id);
		String value = row == null ? "1" : row.get(id, "1");
		html.append(" <input type=\"radio\" name=\"").append(alias).append("\" value=\"").append("1").append("\"");
		Html.setChecked(html, value, "1");
		html.append(" />");
		html.append(LangUtil.get(ac, "adm", "query.order.asc"));
		html.append("<input type=\"radio\" name=\"").append(alias).append("\" value=\"").append("2").append("\"");
		Html.setChecked(html, value, "2");
		html.append(" />");
		html.append(LangUtil.get(ac, "adm", "query.order.desc"));
	}

	@Override
	protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		html.append("<select name=\"").append(ElementUtil.getAlias(ec)).append("\"");
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
		Html.setTwoCss(html, "E3", ElementUtil.resolveCss(ac, ec, row));
		Html.setStyleWithWidth(html, ec.getWidth());
		Html.setSize(html, ec.getHeight());
		html.append(">");
		writeOptions(ac, html, ec, row);
		html.append("</select>");
	}

	@Override
	protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		//不需要
	}

	@Override
	protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		html.append("<div id=\"").append(ElementUtil.getAlias(ec)).append("\" style=\"display:none\">");
		writeControl(ac, html, ec, row);
		html.append("</div>");
	}

	private void writeOptions(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		// The custom setting is resolved by LangExpression and then parsed by MapListUtil into
		// value/name rows. If that yields nothing, no options are written at all, not even the
		// blank one.
		String config = LangExpression.resolve(ac, ElementUtil.resolveCustom(ac, ec, row));
		MapList enumeration = MapListUtil.getEnumeration(config);
		if (Checker.isEmpty(enumeration)) {
			return;
		}
		// The blank row from EnumerationUtil goes in at index 0, so the select starts with it,
		// ahead of the parsed entries.
		enumeration.insertRow(0, EnumerationUtil.getBlankRow());
		String value = ElementUtil.getValue(ac, ec, row);
		for (int i = 0; i < enumeration.size(); i++) {
			Row item = enumeration.getRow(i);
			String itemValue = item.get("value");
			html.append("<option value=\"").append(itemValue).append("\"");
			Html.setSelected(html, value, itemValue);
			html.append(">");
			html.append(item.get("name")).append("</option>");
		}
	}
}

/*
 * Renders an element as read-only text, either bare or inside a label tag whose id is the
 * element's alias. The text and text-with-value modes both write only the formatted value. The
 * control and read-only modes wrap it in a visible label, and hidden mode wraps it in a label
 * styled display:none. Disabled mode writes nothing.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

public class LabelElementWriter extends AbstractElementWriter {
	@Override
	protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		Html.set(html, ElementUtil.getFormatValue(ac, ec, row));
	}

	@Override
	protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeText(ac, html, ec, row);
	}

	@Override
	protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeControlWithDisplay(ac, html, ec, row, true);
	}

	@Override
	protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeControl(ac, html, ec, row);
	}

	@Override
	protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		//不需要
	}

	@Override
	protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeControlWithDisplay(ac, html, ec, row, false);
	}

	/**
	 * Shared body for the visible and hidden labels. The display flag only adds the inline
	 * display:none style, so both cases keep the same id, CSS, custom attributes, title, size and
	 * text.
	 */
	protected void writeControlWithDisplay(ActionContext ac, StringBuffer html, ElementComponent ec, Row row, boolean display) {
		html.append("<label id=\"").append(ElementUtil.getAlias(ec)).append("\"");
		if (!display) {
			html.append(" style=\"display:none\"");
		}
		Html.setTwoCss(html, "E9", ElementUtil.resolveCss(ac, ec, row));
		Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
		Html.setStyleWithWidthAndHeight(html, ec.getWidth(), ec.getHeight());
		html.append(">");
		writeText(ac, html, ec, row);
		html.append("</label>");
	}
}

package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

/**
 * Writes a stamp: the value is the path of the stamp image, shown as an img. In control mode the
 * stamp sits in a span whose click handler $f92 opens the stamp dialog (MooDialog, which
 * StampElement adds to the page) at the element link, to pick the stamp into the hidden input
 * under the alias; without a stamp the span shows the element name.
 */
public class StampElementWriter extends AbstractElementWriter {

	@Override
	protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeImage(ac, html, ec, row);
	}

	@Override
	protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeImage(ac, html, ec, row);
		ElementUtil.setHidden(ac, html, ec, row);
	}

	@Override
	protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		html.append("<span onclick=\"$f92(this,'").append(ElementUtil.getAlias(ec)).append("','");
		Html.set(html, ElementUtil.resolveLink(ac, ec, row, false));
		html.append("')\"");
		Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
		html.append(">");
		ElementUtil.setHidden(ac, html, ec, row);
		if (!writeImage(ac, html, ec, row)) {
			Html.set(html, ElementUtil.getFormatName(ac, ec));
		}
		html.append("</span>");
	}

	@Override
	protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeTextWithValue(ac, html, ec, row);
	}

	@Override
	protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeImage(ac, html, ec, row);
	}

	@Override
	protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		ElementUtil.setHidden(ac, html, ec, row);
	}

	/**
	 * Writes the stamp image; false when there is no stamp.
	 */
	private boolean writeImage(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		String value = ElementUtil.getValue(ac, ec, row);
		if (Checker.isEmpty(value)) {
			return false;
		}
		html.append("<img");
		Html.setSrc(html, value);
		Html.setCss(html, ElementUtil.resolveCss(ac, ec, row));
		Html.setWidth(html, ec.getWidth());
		Html.setHeight(html, ec.getHeight());
		html.append(" />");
		return true;
	}
}

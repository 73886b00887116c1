/*
 * Writes an HTML reset button for each display mode, labelled with ElementUtil.getName. Text modes
 * render the same live button as control mode. Hidden mode renders it with display:none and an id
 * equal to the alias. Read-only and disabled modes build their own input without the resolved
 * custom attributes.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

public class ResetButtonElementWriter extends AbstractElementWriter {
	
	@Override
	protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		// Text mode shows the same clickable button as control mode.
		writeControl(ac, html, ec, r);
	}
	
	@Override
	protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		writeControl(ac, html, ec, r);
	}
	
	@Override
	protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		writeControlWithDisplay(ac, html, ec, r, false);
	}
	
	@Override
	protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		// Read-only mode writes an enabled reset button like the control, but it leaves out the
		// resolved custom attributes.
		html.append("<input type=\"reset\" value=\"").append(ElementUtil.getName(ac, ec)).append("\"");
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, r));
		Html.setCss(html, ElementUtil.resolveCss(ac, ec, r));
		Html.setStyleWithWidthAndHeight(html, ec.getWidth(), ec.getHeight());
		html.append(" />");
	}
	
	@Override
	protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		// The disabled attribute is written before value, and custom attributes are again left
		// out.
		html.append("<input type=\"reset\" disabled=\"disabled\" value=\"")
				.append(ElementUtil.getName(ac, ec)).append("\"");
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, r));
		Html.setCss(html, ElementUtil.resolveCss(ac, ec, r));
		Html.setStyleWithWidthAndHeight(html, ec.getWidth(), ec.getHeight());
		html.append(" />");
	}
	
	@Override
	protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row r) {
		writeControlWithDisplay(ac, html, ec, r, true);
	}
	
	private void writeControlWithDisplay(ActionContext ac, StringBuffer html, ElementComponent ec,
			Row r, boolean hidden) {
		html.append("<input type=\"reset\" value=\"").append(ElementUtil.getName(ac, ec)).append("\"");
		if (hidden) {
			// Hidden mode keeps the button in the page under the alias as its id, but invisible.
			html.append(" id=\"").append(ElementUtil.getAlias(ec)).append("\" style=\"display:none\"");
		}
		Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, r));
		Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, r));
		Html.setCss(html, ElementUtil.resolveCss(ac, ec, r));
		Html.setStyleWithWidthAndHeight(html, ec.getWidth(), ec.getHeight());
		html.append(" />");
	}
}

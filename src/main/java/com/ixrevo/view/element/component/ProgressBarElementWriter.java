/*
 * Draws a decimal fraction as a bar, using a width of 50 and a height of 13 when the element's
 * sizes are not positive. Only the two text modes are overridden; the control modes are inherited
 * from the text field writer.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.util.NumberUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

public class ProgressBarElementWriter extends TextFieldElementWriter {

	@Override
	protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		int width = ec.getWidth();
		if (width <= 0) {
			width = 50;
		}
		int height = ec.getHeight();
		if (height <= 0) {
			height = 13;
		}
		// percent stays -1 for a non-decimal value, which selects the E68I cell and shows the raw
		// value. For "0.375", percent is format0(37.5). The text is that number plus "%" without a
		// formatter, or the formatted "37.5" plus "%" with one.
		int percent = -1;
		String value = ElementUtil.getValue(ac, ec, row);
		if (Checker.isDecimal(value)) {
			double d = Double.parseDouble(value);
			percent = NumberUtil.format0(d * 100);
			if (ec.getFormatter() == null) {
				value = new StringBuilder(Integer.toString(NumberUtil.format0(d * 100))).append("%").toString();
			} else {
				value = new StringBuilder(String.valueOf(ElementUtil.format(ec, Double.toString(d * 100)))).append("%").toString();
			}
		}
		html.append("<table cellspacing=\"0\" class=\"").append("E68").append("\"><tr><td>");
		html.append("<table cellspacing=\"0\" class=\"").append("E68B").append("\" style=\"width:").append(width).append("px;height:").append(height).append("px\"><tr>");
		// A percent over 100 draws one E68O cell. A percent from 0 to 100 splits the bar into a
		// filled cell and the remainder, so 40 gives cells of 40% and 60%.
		if (percent > 100) {
			html.append("<td class=\"").append("E68O").append("\"></td>");
		} else if (percent >= 0) {
			html.append("<td class=\"").append("E68N").append("\" style=\"width:").append(percent).append("%\"></td>");
			html.append("<td style=\"width:").append(100 - percent).append("%\"></td>");
		} else {
			html.append("<td class=\"").append("E68I").append("\"></td>");
		}

		html.append("</tr></table></td>");
		html.append("<td class=\"").append("E68T").append("\">");
		Html.set(html, value);
		html.append("</td></tr></table>");
	}

	@Override
	protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
		writeText(ac, html, ec, row);
		String value = ElementUtil.getValue(ac, ec, row);
		html.append("<input type=\"hidden\" name=\"").append(ElementUtil.getAlias(ec)).append("\"");
		Html.setValue(html, value);
		html.append(" />");
	}
}

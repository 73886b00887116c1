/*
 * Renders a single-line text input in each display mode. Every mode except plain text reads its
 * value through the date-validating helpers, so visible, read-only, disabled and hidden output all
 * start from the same value. The three control methods share the alias, custom attributes, value,
 * CSS, title and width. Only the editable one adds a maximum length.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

public class TextFieldElementWriter extends AbstractElementWriter {

    // ---------------------------------------------------------------- type

    protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        Html.set(html, ElementUtil.getFormatValue(ac, ec, row));
    }

    protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        // The value is read once and used twice: formatted for display, and raw in the hidden
        // input so the form still submits it under the alias.
        String value = ElementUtil.getValueValidateDate(ac, ec, row);
        Html.set(html, ElementUtil.format(ec, value));

        html.append("<input type=\"hidden\" name=\"").append(ElementUtil.getAlias(ec)).append("\"");
        Html.setValue(html, value);
        html.append(" />");
    }

    protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        html.append("<input type=\"text\" name=\"").append(ElementUtil.getAlias(ec)).append("\"");
        Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
        Html.setValue(html, ElementUtil.getValueValidateDate(ac, ec, row));
        // "E1" marks the editable control; the read-only and disabled variants pass "E1D".
        Html.setTwoCss(html, "E1", ElementUtil.resolveCss(ac, ec, row));
        Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
        Html.setStyleWithWidth(html, ec.getWidth());
        // Only the editable control sets a maximum length; the read-only and disabled variants
        // omit it.
        Html.setMaxLength(html, ec.getMaxLength());
        html.append(" />");
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        html.append("<input type=\"text\" name=\"").append(ElementUtil.getAlias(ec)).append("\"");
        Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
        Html.setValue(html, ElementUtil.getValueValidateDate(ac, ec, row));
        Html.setTwoCss(html, "E1D", ElementUtil.resolveCss(ac, ec, row));
        Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
        Html.setStyleWithWidth(html, ec.getWidth());
        // Readonly inputs are still submitted with the form.
        html.append(" readonly=\"readonly\" />");
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        html.append("<input type=\"text\" name=\"").append(ElementUtil.getAlias(ec)).append("\"");
        Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
        Html.setValue(html, ElementUtil.getValueValidateDate(ac, ec, row));
        Html.setTwoCss(html, "E1D", ElementUtil.resolveCss(ac, ec, row));
        Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
        Html.setStyleWithWidth(html, ec.getWidth());
        // Browsers leave disabled inputs out of form submission.
        html.append(" disabled=\"disabled\" />");
    }

    protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        // Hidden mode uses the date-validating variant, matching the value source of the visible
        // modes.
        ElementUtil.setHiddenValidateDate(ac, html, ec, row);
    }
}

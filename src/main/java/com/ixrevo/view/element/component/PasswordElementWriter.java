package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

/**
 * Writes a password input, shaped like the text field ("E1", and "E1D" for read-only and
 * disabled). The text modes never show the value: a stored value shows as a mask.
 */
public class PasswordElementWriter extends AbstractElementWriter {

    private static final String MASK = "******";

    protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        if (!Checker.isEmpty(ElementUtil.getValue(ac, ec, row))) {
            html.append(MASK);
        }
    }

    protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeText(ac, html, ec, row);
        ElementUtil.setHidden(ac, html, ec, row);
    }

    protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeInput(ac, html, ec, row, "E1");
        // Only the editable input gets maxlength, as in TextFieldElementWriter.
        Html.setMaxLength(html, ec.getMaxLength());
        html.append(" />");
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeInput(ac, html, ec, row, "E1D");
        html.append(" readonly=\"readonly\" />");
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeInput(ac, html, ec, row, "E1D");
        html.append(" disabled=\"disabled\" />");
    }

    protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        ElementUtil.setHidden(ac, html, ec, row);
    }

    /**
     * Writes the open input tag; the caller adds the mode's attributes and closes it.
     */
    private void writeInput(ActionContext ac, StringBuffer html, ElementComponent ec, Row row, String css) {
        html.append("<input type=\"password\" name=\"").append(ElementUtil.getAlias(ec)).append("\"");
        Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
        Html.setValue(html, ElementUtil.getValue(ac, ec, row));
        Html.setTwoCss(html, css, ElementUtil.resolveCss(ac, ec, row));
        Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
        Html.setStyleWithWidth(html, ec.getWidth());
    }
}

/*
 * Renders a textarea element in each display mode: formatted plain text, raw text with a hidden
 * field, an editable control, a read-only or disabled control, or only a hidden field. The three
 * control methods build the same tag from the element's alias, custom attributes, title, CSS,
 * width and height. They differ only in the first CSS class passed and the trailing readonly or
 * disabled attribute.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

public class TextAreaElementWriter extends AbstractElementWriter {

    // ---------------------------------------------------------------- type

    protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        Html.set(html, ElementUtil.getFormatValue(ac, ec, row));
    }

    /**
     * Shows the raw value, not the formatted one. It also emits a hidden field so the value still
     * posts back under the element's name.
     */
    protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        Html.set(html, ElementUtil.getValue(ac, ec, row));
        ElementUtil.setHidden(ac, html, ec, row);
    }

    protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        html.append("<textarea name=\"").append(ElementUtil.getAlias(ec)).append("\"");
        Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
        Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
        // "E8" is paired with the resolved CSS; the read-only and disabled variants pass "E8D"
        // instead.
        Html.setTwoCss(html, "E8", ElementUtil.resolveCss(ac, ec, row));
        Html.setStyleWithWidth(html, ec.getWidth());
        // The element's height becomes the textarea's row count.
        Html.setRows(html, ec.getHeight());
        html.append(">");
        // The value goes between the tags as content, because a textarea has no value attribute.
        Html.set(html, ElementUtil.getValue(ac, ec, row));
        html.append("</textarea>");
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        html.append("<textarea name=\"").append(ElementUtil.getAlias(ec)).append("\"");
        Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
        Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
        Html.setTwoCss(html, "E8D", ElementUtil.resolveCss(ac, ec, row));
        Html.setStyleWithWidth(html, ec.getWidth());
        Html.setRows(html, ec.getHeight());
        // A readonly textarea is still submitted with the form, unlike the disabled variant below.
        html.append(" readonly=\"readonly\">");
        Html.set(html, ElementUtil.getValue(ac, ec, row));
        html.append("</textarea>");
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        html.append("<textarea name=\"").append(ElementUtil.getAlias(ec)).append("\"");
        Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
        Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
        Html.setTwoCss(html, "E8D", ElementUtil.resolveCss(ac, ec, row));
        Html.setStyleWithWidth(html, ec.getWidth());
        Html.setRows(html, ec.getHeight());
        // Browsers leave disabled controls out of form submission, so this value does not post
        // back.
        html.append(" disabled=\"disabled\">");
        Html.set(html, ElementUtil.getValue(ac, ec, row));
        html.append("</textarea>");
    }

    protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        ElementUtil.setHidden(ac, html, ec, row);
    }
}

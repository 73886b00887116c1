package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

/**
 * Writes a tip: a span holding the formatted value, or the element name when the value is null.
 * It takes no input, so every visible mode writes the same span; hidden mode writes it with the
 * alias as id and display:none.
 */
public class TipElementWriter extends AbstractElementWriter {

    protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeTip(ac, html, ec, row, false);
    }

    protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeTip(ac, html, ec, row, false);
    }

    protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeTip(ac, html, ec, row, false);
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeTip(ac, html, ec, row, false);
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeTip(ac, html, ec, row, false);
    }

    protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeTip(ac, html, ec, row, true);
    }

    private void writeTip(ActionContext ac, StringBuffer html, ElementComponent ec, Row row, boolean hidden) {
        html.append("<span");
        if (hidden) {
            Html.setId(html, ElementUtil.getAlias(ec));
            Html.setVisible(html, false);
        }
        Html.setAttribute(html, ElementUtil.resolveCustom(ac, ec, row));
        Html.setCss(html, ElementUtil.resolveCss(ac, ec, row));
        Html.setTitle(html, ElementUtil.resolveTitle(ac, ec, row));
        html.append(">");
        String value = ElementUtil.getFormatValue(ac, ec, row);
        Html.set(html, value == null ? ElementUtil.getFormatName(ac, ec) : value);
        html.append("</span>");
    }
}

package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

/**
 * Writes the text of a TextElement as given, with no input: the name of the current row (the list
 * index column sets one per row), or, without a name, the label that TextElement(label) keeps as
 * its custom value. Every visible mode writes the same text; hidden mode writes nothing, since there
 * is no value to carry.
 */
public class TextElementWriter extends AbstractElementWriter {

    protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        String name = ElementUtil.getName(ac, ec);
        Html.set(html, Checker.isEmpty(name) ? ec.getCustom() : name);
    }

    protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeText(ac, html, ec, row);
    }

    protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeText(ac, html, ec, row);
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeText(ac, html, ec, row);
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeText(ac, html, ec, row);
    }

    protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
    }
}

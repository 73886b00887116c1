package com.ixrevo.view.element.component;

import com.ixrevo.Row;
import com.ixrevo.UserUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.support.AbstractElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.util.Html;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the names of the users whose ids the value holds ("id1,id2"), read from AUSER in the
 * application datasource, where the user factories read them. The names are display only: the
 * modes that submit carry the ids in a hidden input.
 */
public class UserNameElementWriter extends AbstractElementWriter {

    private static final Logger log = LoggerFactory.getLogger(UserNameElementWriter.class);

    protected void writeText(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        String value = ElementUtil.getValue(ac, ec, row);
        if (Checker.isEmpty(value)) {
            return;
        }
        try {
            value = UserUtil.getUserNames(DBFactory.getDB(), value);
        } catch (Exception e) {
            // The ids are shown when the names cannot be read.
            log.error("could not read user names: " + value, e);
        }
        Html.set(html, ElementUtil.format(ec, value));
    }

    protected void writeTextWithValue(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeText(ac, html, ec, row);
        ElementUtil.setHidden(ac, html, ec, row);
    }

    protected void writeControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeTextWithValue(ac, html, ec, row);
    }

    protected void writeReadOnlyControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeTextWithValue(ac, html, ec, row);
    }

    protected void writeDisabledControl(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        writeText(ac, html, ec, row);
    }

    protected void writeHidden(ActionContext ac, StringBuffer html, ElementComponent ec, Row row) {
        ElementUtil.setHidden(ac, html, ec, row);
    }
}

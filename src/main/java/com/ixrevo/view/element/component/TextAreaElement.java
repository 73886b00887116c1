/*
 * A multi-line text element that renders through one writer instance shared by the whole class,
 * and whose validation rejects any value containing the closing textarea tag.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.LangUtil;
import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

public final class TextAreaElement extends ElementComponent {

    private final static ElementWriter writer = new TextAreaElementWriter();

    private static final String VALID_STRING = "</textarea>";

    protected void configure(Row row) {
        // no configure
    }

    protected ElementWriter getWriter() {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page page) {
    }

    /**
     * The value is lower-cased before the search, so "a</TextArea>b" fails too. A failure appends
     * the localized message to error without clearing what is already there. A null value would
     * throw.
     */
    public void validate(ActionContext ac, StringBuffer error, String value) {
        boolean isError = (value.toLowerCase().indexOf(VALID_STRING) >= 0);
        if (isError) {
            error.append(LangUtil.get(ac, "adm", "validation.textarea"));
        }
    }
}

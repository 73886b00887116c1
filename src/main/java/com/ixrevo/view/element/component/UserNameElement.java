/*
 * A user-name element with no configure or after-clone work; it renders through one shared writer
 * and never shows the required marker.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

public class UserNameElement extends ElementComponent {

    private final static ElementWriter writer = new UserNameElementWriter();

    protected void configure(Row row) {
        // no configure
    }

    protected ElementWriter getWriter() {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page page) {
    }

    /**
     * Always false, so the required marker is suppressed for this element.
     */
    public boolean isMarkRequired() {
        return false;
    }
}

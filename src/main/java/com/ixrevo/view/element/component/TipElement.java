/*
 * A tip element with no configure or after-clone work; all rendering goes to one writer instance
 * shared by the whole class.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

public final class TipElement extends ElementComponent {

    /**
     * Shared by every instance, so the writer must carry no per-element state.
     */
    private final static ElementWriter writer = new TipElementWriter();

    protected void configure(Row row) {
        // no configure
    }

    protected ElementWriter getWriter() {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page page) {
    }
}

/*
 * A single-line text input element with no configure step and no after-clone work. All of its
 * output comes from one writer instance shared by every instance of the class.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

public class TextFieldElement extends ElementComponent {

    /**
     * Shared across all instances, so the writer must hold no per-element state.
     */
    private final static ElementWriter writer = new TextFieldElementWriter();

    protected void configure(Row row) {
        // no configure
    }

    protected ElementWriter getWriter() {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page page) {
    }
}

/*
 * An element that shows a label or HTML text stored as its custom value, renders through one
 * shared writer and never shows the required marker.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

public class TextElement extends ElementComponent {

    private final static ElementWriter writer = new TextElementWriter();

    public TextElement() {
    }

    /**
     * label或者html文本，直接显示，不做任何处理
     */
    public TextElement(String label) {
        // The label is kept as the custom value, which the Javadoc says is displayed as is,
        // without processing.
        setCustom(label);
    }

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

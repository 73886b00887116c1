package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

/**
 * Component element for button box.<br/> 按钮框元素。
 */
public final class ButtonBoxElement extends ElementComponent {
    //constant
    private static final ElementWriter writer = new ButtonBoxElementWriter();

    /**
     * No-argument form used for every button box.
     */
    public ButtonBoxElement() {
    }

    /** @param r is the row data container.<br/> 记录对象。 */
    public void configure(Row r) {
    }

    /**
     * Every button box shares this one writer, which holds no per-element fields.
     */
    protected ElementWriter getWriter() {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page p) {
    }
}

package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

/**
 * Component element for anchor.<br/> 通用超链接元素。
 */
public final class AnchorElement extends ElementComponent {
    //constant
    private static final ElementWriter writer = new AnchorElementWriter();

    /**
     * No-argument form; the name and link are then set through the inherited setters.
     */
    public AnchorElement() {
    }

    /**
     * @param name is the display name.<br/> 显示的文字。
     * @param link is the link of anchor.<br/> 超链接地址。
     */
    public AnchorElement(String name, String link) {
        // The name is the visible text and the link the target of the anchor.
        setName(name);
        setLink(link);
    }

    /** @param r is the row data container.<br/> 记录对象。 */
    protected void configure(Row r) {
    }

    /**
     * Every anchor shares this one writer, which holds no per-element fields.
     */
    protected ElementWriter getWriter() {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page p) {
    }
}

package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

/**
 * Component element for chart.<br/> 统计图元素。
 */
public final class ChartElement extends ElementComponent {
    private static final ElementWriter writer = new ChartElementWriter();

    /** @param r is the row data container.<br/> 记录对象。 */
    protected void configure(Row r) {
        // The row value under key "r" is kept as this element's object.
        setObject(r.get("r"));
    }

    protected ElementWriter getWriter() {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page p) {
    }
}

/*
 * Element with no settings of its own: configure and cloneAfter do nothing, and every instance
 * renders through one FlashElementWriter.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

/**
 * Flash
 */
public final class FlashElement extends ElementComponent
{
    /**
     * Created when the class initializes, so a failed settings load in the writer's constructor
     * surfaces at that point.
     */
    private static final ElementWriter writer = new FlashElementWriter();
    
    @Override
    protected void configure(Row row)
    {
        // 什么都没有
    }

    @Override
    protected ElementWriter getWriter()
    {
        return writer;
    }

    @Override
    protected void cloneAfter(ActionContext ac, Page page)
    {
        // 什么都没有
    }
}

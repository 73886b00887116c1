/*
 * Element with no settings and no clone steps; every instance renders through one
 * IFrameElementWriter created when the class loads.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

/**
 * 框架
 * 
 * 
 */
public final class IFrameElement extends ElementComponent
{
    private static final ElementWriter writer = new IFrameElementWriter();
    
    protected void configure(Row row)
    {
        // 什么都没有
    }

    protected ElementWriter getWriter()
    {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page page)
    {
        // 什么都没有
    }

}

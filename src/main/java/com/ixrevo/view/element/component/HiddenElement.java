/*
 * Element rendered only through HiddenElementWriter, with constructors that can set the id and a
 * default value. Its overrides add no label, report a column span of 0 and never mark the element
 * required.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

/**
 * 隐藏组件
 * 
 * 
 */
public final class HiddenElement extends ElementComponent
{
    private static final ElementWriter writer = new HiddenElementWriter();
    
    public HiddenElement()
    {
        // 空
    }
    
    public HiddenElement(String id)
    {
        this.setId(id);
    }

    public HiddenElement(String id, String value)
    {
        this.setId(id);
        this.setDefaultValue(value);
    }
    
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

    public boolean isAddLabel()
    {
        return false;
    }
    
    public int getTdColSpan()
    {
        return 0;
    }

    public boolean isMarkRequired()
    {
        return false;
    }
}

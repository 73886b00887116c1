package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.view.element.ElementComponent;

/**
 * 标签
 * 
 * 
 */
public class LabelElement extends ElementComponent
{
    private static final ElementWriter writer = new LabelElementWriter();
    
    public LabelElement()
    {
        // 空
    }
    
    /**
     * The label text is stored as the default value, which the writer shows when no row holds one.
     */
    public LabelElement(String label)
    {
        this.setDefaultValue(label);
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
    
    /**
     * Labels never show the required marker, whatever isRequired returns.
     */
    public boolean isMarkRequired()
    {
        return false;
    }
}

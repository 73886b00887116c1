/*
 * Radio-group element whose choices are an enumeration object, either passed to the constructor or
 * named by the id in column "r". A named enumeration is fetched again through EnumerationFactory
 * for the unit's domain on each clone.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.MapList;
import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.enumeration.EnumerationFactory;

/**
 * 48
 * 
 */
public final class GlobalRadioFieldElement extends ElementComponent
{
    private static final ElementWriter writer = new GlobalRadioFieldElementWriter();

    /**
     * Set only by configure; it stays null for the two-argument constructor, so that object is
     * kept.
     */
    private String enumerationId;
    
    public GlobalRadioFieldElement()
    {
        // 空
    }

    public GlobalRadioFieldElement(String id, MapList enumeration)
    {
        this.setId(id);
        this.setObject(enumeration);
    }
    
    protected void configure(Row row)
    {
        this.enumerationId = row.get("r");
    }

    protected ElementWriter getWriter()
    {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page page)
    {
        // 重新取枚举
        if (!Checker.isEmpty(this.enumerationId))
        {
            String domain = this.unit.getDomain();
            this.setObject(EnumerationFactory.getEnumeration(ac, domain, this.enumerationId));
        }
    }
}

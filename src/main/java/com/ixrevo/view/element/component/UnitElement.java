/*
 * An element that embeds another unit. After cloning, it either clones the unit it already holds
 * or loads one by the id read from the row's "r" column, and makes itself that unit's parent.
 */
package com.ixrevo.view.element.component;

import com.ixrevo.Page;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.ElementWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;

public final class UnitElement extends ElementComponent {

    private final static ElementWriter writer = new UnitElementWriter();

    protected String unitId;

    public String getObjectUnitId() {
        return unitId;
    }

    protected void configure(Row row) {
        unitId = row.get("r");
    }

    protected ElementWriter getWriter() {
        return writer;
    }

    protected void cloneAfter(ActionContext ac, Page page) {
        UnitComponent uc = (UnitComponent) getObject();
        if (uc != null) {
            // The parent is set on the held unit before cloneUnit runs; the returned clone then
            // replaces it as this element's object.
            uc.setParent(this);
            setObject(uc.cloneUnit(ac, page));
        } else if (!Checker.isEmpty(unitId)) {
            String domain = getUnit().getDomain();
            uc = UnitFactory.getUnit(ac, domain, unitId, page);
            // When the factory returns null the object stays null, and the writer then renders
            // nothing for this element.
            if (uc != null) {
                uc.setParent(this);
                setObject(uc);
            }
        }
    }
}

/*
 * A unit with no configuration and no grouped elements. It is always in show mode "s" and renders
 * through a single JspUnitWriter shared by every instance.
 */
package com.ixrevo.view.unit.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitWriter;
import com.ixrevo.view.unit.grid.Group;

public class JspUnit extends UnitComponent {
    private static UnitWriter writer = new JspUnitWriter();

    @Override
    protected void configure(DB db, Row row) {}

    @Override
    public void addElement2Group(ActionContext ac, Group group, ElementComponent ec) {}

    @Override
    public UnitWriter getWriter() {
        return writer;
    }

    @Override
    public String getShowMode() {
        return "s";
    }
}

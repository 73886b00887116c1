/*
 * Writes each record as a single table: the `top` rows first, then, for each group, a heading row
 * with the group name followed by that group's rows. The heading row carries class "GV" through
 * the `setAttribute` hook, and its cell spans `uc.getColumn()` columns so that it covers the full
 * width of the grid.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.util.Html;

/**
 * 纵向分组组件构造器，用于动态创建视图对象
 */
public class VerticalGroup extends FormGrid {

    /**
     * Creates a new VerticalGroup object.
     * 
     * @param ac
     * @param unit
     */
    public VerticalGroup(ActionContext ac, UnitComponent unit) {
        super(ac, unit);
    }

    @Override
    protected void writeRow(ActionContext ac, StringBuffer html, Row row, int rowIndex,
            String rowCss) {
        beginTable(html);
        top.write(ac, html, row, rowIndex, rowCss);
        for (int i = 0; i < groups.size(); i++) {
            Group group = groups.get(i);
            html.append("<tr");
            setAttribute(html, group.getGroupId());
            html.append("><td");
            Html.setAttribute(html, group.getGroupAttribute());
            html.append(" colspan=\"").append(uc.getColumn()).append("\">").append(
                    group.getGroupName()).append("</td></tr>");
            group.write(ac, html, row, rowIndex, rowCss);
        }
        endTable(html);
    }

    /**
     * The group id is passed in but not used here; every heading row gets class "GV".
     */
    protected void setAttribute(StringBuffer html, String groupId) {
        html.append(" class=\"").append("GV").append(
                "\"");
    }

}

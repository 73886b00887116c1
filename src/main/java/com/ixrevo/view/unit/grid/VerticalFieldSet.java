/*
 * Writes each record as one outer table with the id `u_g_` plus the unit id. The `top` rows, when
 * there are any, go in the first cell in their own inner table, and each group then gets a cell
 * holding a fieldset whose legend is the group name and whose inner table holds that group's rows.
 * `setGridTable` is overridden with an empty body, so none of the parent's version is appended.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.util.Html;

/**
 * 带字段集的纵向分组组件构造器
 */
public class VerticalFieldSet extends FormGrid {

    /**
     * Creates a new VerticalFieldSet object.
     * 
     * @param ac
     * @param unit
     */
    public VerticalFieldSet(ActionContext ac, UnitComponent unit) {
        super(ac, unit);
    }

    @Override
    protected void writeRow(ActionContext ac, StringBuffer html, Row row, int rowIndex,
            String rowCss) {
        html.append("<table id=\"").append("u_g_").append(uc.getId())
                .append("\" cellspacing=\"0\">");
        // The `top` section is left out when it has no rows, so a layout made only of groups
        // starts directly with the first fieldset.
        if (top.size() > 0) {
            html.append("<tr><td class=\"").append("FV").append("\">");
            beginTable(html);
            top.write(ac, html, row, rowIndex, rowCss);
            endTable(html);
            html.append("</td></tr>");
        }
        for (int i = 0; i < groups.size(); i++) {
            Group group = groups.get(i);
            html.append("<tr><td class=\"").append("FV").append("\">");
            html.append("<fieldset>").append("<legend");
            Html.setAttribute(html, group.getGroupAttribute());
            html.append(">").append(group.getGroupName()).append("</legend>");
            beginTable(html);
            group.write(ac, html, row, rowIndex, rowCss);
            endTable(html);
            html.append("</fieldset>");
            html.append("</td></tr>");
        }
        html.append("</table>");
    }

    @Override
    protected void setGridTable(StringBuffer html) {
    }

}

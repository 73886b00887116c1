/*
 * Writes each record as a tabbed card: an outer card div, a tab strip for the groups, then a grid
 * div holding the rows written by the parent Card. The current tab is chosen by
 * `getCurrentGroupId`. A hidden input named `card_init_` plus the unit id is written after the
 * rows, and it echoes the request parameter of the same name back into the page whenever that
 * parameter is present. The begin and end helpers must be called in pairs, in the order shown in
 * `writeRow`, to keep the divs nested.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.util.Html;

/**
 * 顶部导航型Card组件构造器，用于动态创建视图对象
 */
public class TopNavigatorCard extends Card {

    /**
     * page init flag's id
     */
    private static final String INIT_PREFIX = "card_init_";

    /**
     * Creates a new TopNavigatorCard object.
     */
    public TopNavigatorCard(ActionContext ac, UnitComponent unit) {
        super(ac, unit);
    }

    @Override
    protected void writeRow(ActionContext ac, StringBuffer html, Row row, int rowIndex,
            String rowCss) {
        beginCard(html);
        // With no groups, the tab strip is left out and only the grid div is written.
        if (groups.size() > 0) {
            writeTabs(html, getCurrentGroupId(ac));
        }
        beginGrid(html);
        super.writeRow(ac, html, row, rowIndex, rowCss);
        html.append("<input type=\"hidden\" name=\"").append(INIT_PREFIX).append(uc.getId())
                .append("\"");
        // If the parameter is absent or empty, the input is written without a value.
        String groupId = ac.getRequestParameter(INIT_PREFIX + uc.getId());
        if (!Checker.isEmpty(groupId)) {
            Html.setValue(html, groupId);
        }
        html.append(" />");
        endGrid(html);
        endCard(html);
    }

    protected void writeTabs(StringBuffer html, String current) {
        // The current card's tab starts with class C1 and the others with C0. A CS0 item comes
        // before the first tab, and a CS item separates later tabs. The final float:none item ends
        // the list.
        html.append("<ul class=\"").append("CT").append("\">");
        html.append("<li class=\"").append("CS0").append("\">&nbsp;</li>");
        for (int i = 0; i < groups.size(); i++) {
            if (i > 0) {
                html.append("<li class=\"").append("CS").append("\">&nbsp;</li>");
            }
            Group group = groups.get(i);
            // Each tab's id is its group id, and clicking it passes the tab and the unit id to
            // `_showCard`.
            html.append("<li>").append("<a id=\"").append(group.getGroupId())
                    .append("\" onmousedown=\"_showCard(this,'").append(uc.getId())
                    .append("')\" class=\"").append(group.getGroupId().equals(current) ? "C1" : "C0")
                    .append("\"");
            Html.setAttribute(html, group.getGroupAttribute());
            html.append(" href=\"#\">").append("<span>").append(group.getGroupName())
                    .append("</span></a>").append("</li>");
        }
        html.append("<li style=\"float:none;\">&nbsp;</li>");
        html.append("</ul>");
    }

    private void beginCard(StringBuffer html) {
        html.append("<div id=\"").append("u_c_").append(uc.getId())
                .append("\"");
        // The whole card is hidden or shown by the unit's rows-visible flag.
        Html.setVisible(html, uc.isRowsVisible());
        html.append(" class=\"").append("CA").append(
                "\">");
    }

    private void endCard(StringBuffer html) {
        html.append("</div>");
    }

    private void beginGrid(StringBuffer html) {
        // An empty CL div comes first, then the CG div that `endGrid` closes.
        html.append("<div class=\"").append("CL").append("\"></div>");
        html.append("<div class=\"").append("CG").append(
                "\">");
    }

    private void endGrid(StringBuffer html) {
        html.append("</div>");
    }

}

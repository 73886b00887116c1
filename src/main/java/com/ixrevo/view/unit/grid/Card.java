package com.ixrevo.view.unit.grid;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.unit.UnitComponent;

/**
 * 卡片型Grid组件构造器 (layout 25, no navigator). Each group is a card: the current group's rows
 * are shown and the rows of every other group are written hidden, so the page script _showCard
 * can switch cards by their tr ids (the group ids). Elements outside the groups stay visible.
 */
public class Card extends FormGrid {

    /**
     * Request parameter card_init_&lt;unitId&gt; names the current group; TopNavigatorCard writes it
     * back into the page.
     */
    private static final String INIT_PREFIX = "card_init_";

    public Card(ActionContext ac, UnitComponent unit) {
        super(ac, unit);
    }

    @Override
    protected void writeRow(ActionContext ac, StringBuffer html, Row row, int rowIndex,
            String rowCss) {
        String current = getCurrentGroupId(ac);
        for (int i = 0; i < groups.size(); i++) {
            Group group = groups.get(i);
            group.setVisible(group.getGroupId().equals(current));
        }
        super.writeRow(ac, html, row, rowIndex, rowCss);
    }

    /**
     * The group named by the request, when the unit has such a group; otherwise the first group.
     * Null when the unit has no groups.
     */
    protected String getCurrentGroupId(ActionContext ac) {
        String groupId = ac.getRequestParameter(INIT_PREFIX + uc.getId());
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroupId().equals(groupId)) {
                return groupId;
            }
        }
        return groups.isEmpty() ? null : groups.get(0).getGroupId();
    }
}

package com.ixrevo.view.unit.grid;

import com.ixrevo.context.ActionContext;
import com.ixrevo.view.unit.UnitComponent;

public final class LeftNavigatorCard extends TopNavigatorCard
{

	public LeftNavigatorCard(ActionContext ac, UnitComponent unit)
	{
		super(ac, unit);
	}

	/**
	 * Tabs form one vertical column. The current card's tab gets class C1 and the others C0, and
	 * each cell's id is the group id passed to _showCard.
	 */
	@Override
	protected void writeTabs(StringBuffer html, String current)
	{
		html.append("<table id=\"").append("tabs_").append(uc.getId()).append("\" width=\"1%\" height=\"100%\" cellspacing=\"0\" class=\"").append("CT").append("\">");
		for (int i = 0; i < groups.size(); i++)
		{
			Group group = groups.get(i);
			html.append("<tr><td onclick=\"_showCard('").append(uc.getId()).append("','").append(group.getGroupId()).append("',false)\" id=\"").append(group.getGroupId()).append("\"><div class=\"").append(group.getGroupId().equals(current) ? "C1" : "C0").append("\">").append(group.getGroupName()).append("</div></td></tr>");
		}
		// The final CS cell at 100% height fills the space below the last tab.
		html.append("<tr><td class=\"").append("CS").append("\"").append(" height=\"100%\">&nbsp;</td></tr>");
		html.append("</table>");
	}

	protected String getCardCss()
	{
		return null;
	}

	/**
	 * Closes the current cell and opens a CG cell.
	 */
	protected void separateGrid(StringBuffer html)
	{
		html.append("</td><td class=\"").append("CG").append("\">");
	}
}

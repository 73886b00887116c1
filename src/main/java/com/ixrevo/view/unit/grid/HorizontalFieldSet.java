/*
 * Lays out a form row as a single-row table with one cell per group. Each named group is drawn as
 * a fieldset whose legend shows the group name. The top group comes first.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.util.Html;

public class HorizontalFieldSet extends FormGrid
{
	public HorizontalFieldSet(ActionContext ac, UnitComponent unit)
	{
		super(ac, unit);
	}

	@Override
	protected void writeRow(ActionContext ac, StringBuffer html, Row row, int rowIndex, String rowCss)
	{
		html.append("<table id=\"").append("u_g_").append(uc.getId()).append("\" cellspacing=\"0\">");
		html.append("<tr>");
		// Top elements get a plain cell with no fieldset or legend, and only when top has rows.
		if (top.size() > 0)
		{
			html.append("<td class=\"").append("FH").append("\">");
			beginTable(html);
			top.write(ac, html, row, rowIndex, rowCss);
			endTable(html);
			html.append("</td>");
		}
		for (int i = 0; i < groups.size(); i++)
		{
			Group group = groups.get(i);
			html.append("<td class=\"").append("FH").append("\">");
			html.append("<fieldset><legend");
			Html.setAttribute(html, group.getGroupAttribute());
			html.append(">").append(group.getGroupName()).append("</legend>");
			beginTable(html);
			group.write(ac, html, row, rowIndex, rowCss);
			endTable(html);
			html.append("</fieldset>");
			html.append("</td>");
		}
		html.append("</tr></table>");
	}

	/**
	 * Left empty because the outer table already uses the unit's grid id, and inner tables must
	 * not repeat it.
	 */
	@Override
	protected void setGridTable(StringBuffer html)
	{

	}

}

/*
 * Lays out a form row as groups side by side. A header line of group titles comes first. Below it,
 * each group's grid table sits in its own column, with the top group first when it has rows.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.util.Html;

public class HorizontalGroup extends FormGrid
{
	public HorizontalGroup(ActionContext ac, UnitComponent unit)
	{
		super(ac, unit);
	}

	@Override
	protected void writeRow(ActionContext ac, StringBuffer html, Row row, int rowIndex, String rowCss)
	{
		html.append("<table id=\"").append("u_g_").append(uc.getId()).append("\" cellspacing=\"0\">");
		// Written before the content line so each title sits above its group's column.
		setHead(html);
		html.append("<tr>");
		if (top.size() > 0)
		{
			html.append("<td class=\"").append("GHW").append("\"><table cellspacing=\"0\"><tr><td class=\"")
					.append("GHC").append("\">");
			beginTable(html);
			top.write(ac, html, row, rowIndex, rowCss);
			endTable(html);
			html.append("</td></tr></table></td>");
		}
		for (int i = 0; i < groups.size(); i++)
		{
			Group group = groups.get(i);
			html.append("<td class=\"").append("GHW").append("\"><table cellspacing=\"0\"><tr><td class=\"")
					.append("GHC").append("\">");
			beginTable(html);
			group.write(ac, html, row, rowIndex, rowCss);
			endTable(html);
			html.append("</td></tr></table></td>");
		}
		html.append("</tr></table>");
	}

	/**
	 * Left empty so the inner grid tables do not repeat the id of the outer table.
	 */
	@Override
	protected void setGridTable(StringBuffer html)
	{

	}

	/**
	 * The top group gets an empty title cell, so the header line has as many cells as the content
	 * line.
	 */
	protected void setHead(StringBuffer html)
	{
		html.append("<tr>");
		if (top.size() > 0)
		{
			html.append("<td class=\"").append("GHT").append("\"></td>");
		}
		for (int i = 0; i < groups.size(); i++)
		{
			Group group = groups.get(i);
			html.append("<td");
			Html.setAttribute(html, group.getGroupAttribute());
			html.append(" class=\"").append("GHT").append("\">")
					.append(group.getGroupName()).append("</td>");
		}
		html.append("</tr>");
	}
}

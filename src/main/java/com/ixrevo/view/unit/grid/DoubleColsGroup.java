/*
 * Lays out a form row as an outer table with one line per group. Each line pairs a title cell,
 * holding the group name and attribute, with a cell that wraps that group's own grid table. The
 * ungrouped top elements come first.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.util.Html;

public class DoubleColsGroup extends FormGrid
{
	public DoubleColsGroup(ActionContext ac, UnitComponent unit)
	{
		super(ac, unit);
	}

	@Override
	protected void writeRow(ActionContext ac, StringBuffer html, Row row, int rowIndex, String rowCss)
	{
		html.append("<table id=\"").append("u_g_").append(uc.getId()).append("\" cellspacing=\"0\">");
		// The top line is written only when the top group has rows. Its title cell stays empty so
		// its grid lines up under the group titles.
		if (top.size() > 0)
		{
			html.append("<tr><td class=\"").append("GDT").append("\"></td><td class=\"")
					.append("GDW").append("\"><table cellspacing=\"0\"><tr><td class=\"")
					.append("GDC").append("\">");
			beginTable(html);
			top.write(ac, html, row, rowIndex, rowCss);
			endTable(html);
			html.append("</td></tr></table></td></tr>");
		}
		for (int i = 0; i < groups.size(); i++)
		{
			Group group = groups.get(i);
			html.append("<tr><td");
			Html.setAttribute(html, group.getGroupAttribute());
			html.append(" class=\"").append("GDT").append("\">");
			html.append(group.getGroupName()).append("</td><td class=\"").append("GDW").append("\"><table cellspacing=\"0\"><tr><td class=\"")
					.append("GDC").append("\">");
			beginTable(html);
			group.write(ac, html, row, rowIndex, rowCss);
			endTable(html);
			html.append("</td></tr></table></td></tr>");
		}
		html.append("</table>");
	}

	/**
	 * Left empty so the inner grid tables get no id. The outer table already carries the id built
	 * from the unit id, and repeating it would duplicate that id.
	 */
	@Override
	protected void setGridTable(StringBuffer html)
	{

	}
}

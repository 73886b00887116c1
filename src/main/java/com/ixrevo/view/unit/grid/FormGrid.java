/*
 * Renders a unit as a form. The write method loops over the data rows, and writeRow puts the top
 * group and then each configured group into one grid table. When the unit asks for it, a hidden
 * template row for inserting records is appended. Subclasses change writeRow to arrange groups
 * differently.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.util.Html;

public class FormGrid extends Grid
{
	public FormGrid(ActionContext ac, UnitComponent unit)
	{
		super(ac, unit);
	}

	@Override
	public String write(ActionContext ac, MapList data)
	{
		// A unit with no elements renders nothing, not even the insert template.
		if (uc.size() == 0)
		{
			return "";
		}
		StringBuffer html = new StringBuffer();
		if (!Checker.isEmpty(data))
		{
			String split = uc.getSplit();
			for (int i = 0; i < data.size(); i++)
			{
				splitHead(html, split);
				writeRow(ac, html, data.getRow(i), i, uc.getRowCss(i));
				splitTail(html, split);
			}
		}
		else if (!uc.isAppendInsertScript())
		{
			// With no data and no insert template, one empty form is drawn from a null row at
			// index -1.
			writeRow(ac, html, null, -1, uc.getRowCss(0));
		}
		if (uc.isAppendInsertScript())
		{
			writeInsertContent(ac, html);
		}
		return html.toString();
	}

	/**
	 * Wraps a row in a floating div of the split width; for example, split "50%" gives width:50%.
	 * splitTail uses the same empty check, so opening and closing divs always pair up.
	 */
	protected void splitHead(StringBuffer html, String split)
	{
		if (Checker.isEmpty(split))
		{
			return;
		}
		html.append("<div style=\"width:").append(split).append(";float:left;display:inline;\">");
	}

	protected void splitTail(StringBuffer html, String split)
	{
		if (Checker.isEmpty(split))
		{
			return;
		}
		html.append("</div>");
	}

	protected void writeRow(ActionContext ac, StringBuffer html, Row row, int rowIndex, String rowCss)
	{
		beginTable(html);
		top.write(ac, html, row, rowIndex, rowCss);
		for (int i = 0; i < groups.size(); i++)
		{
			Group group = groups.get(i);
			group.write(ac, html, row, rowIndex, rowCss);
		}
		endTable(html);
	}

	/**
	 * Renders insertRow into a separate buffer with show mode "a". The markup is escaped with
	 * Html.replaceTags so it can sit inside the textarea, and then the unit's previous show mode
	 * is restored.
	 */
	private void writeInsertContent(ActionContext ac, StringBuffer html)
	{
		String unitShowMode = uc.getShowMode();
		uc.setShowMode("a");
		html.append("<textarea style=\"display:none\" id=\"").append("u_i_").append(uc.getId()).append("\">");
		StringBuffer insertHtml = new StringBuffer();
		writeRow(ac, insertHtml, insertRow, -1, null);
		html.append(Html.replaceTags(insertHtml.toString()));
		html.append("</textarea>");
		uc.setShowMode(unitShowMode);
	}

	public static void main(String[] args)
	{
		System.out.println(4 << 2);
	}

}

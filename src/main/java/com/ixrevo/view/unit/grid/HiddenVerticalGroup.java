package com.ixrevo.view.unit.grid;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.unit.UnitComponent;

/**
 * Vertical groups that start collapsed (layout 3, GVH): only the clickable group titles show, and
 * _showGroup opens a group's rows.
 */
public class HiddenVerticalGroup extends HiddenableVerticalGroup
{

	public HiddenVerticalGroup(ActionContext ac, UnitComponent unit)
	{
		super(ac, unit);
	}

	@Override
	protected void writeRow(ActionContext ac, StringBuffer html, Row row, int rowIndex, String rowCss)
	{
		for (int i = 0; i < groups.size(); i++)
		{
			groups.get(i).setVisible(false);
		}
		super.writeRow(ac, html, row, rowIndex, rowCss);
	}
}

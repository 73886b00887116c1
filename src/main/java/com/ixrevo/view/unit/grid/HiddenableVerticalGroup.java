/*
 * Makes each vertical group's title clickable: a click calls _showGroup with that group's id, and
 * the cell gets class GVH.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.context.ActionContext;
import com.ixrevo.view.unit.UnitComponent;

public class HiddenableVerticalGroup extends VerticalGroup
{

	public HiddenableVerticalGroup(ActionContext ac, UnitComponent unit)
	{
		super(ac, unit);
	}

	@Override
	protected void setAttribute(StringBuffer html, String groupId)
	{
		html.append(" onclick=\"_showGroup('").append(groupId).append("')\" class=\"").append("GVH").append("\"");
	}
}

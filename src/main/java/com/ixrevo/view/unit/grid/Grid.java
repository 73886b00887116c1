/*
 * Builds the grouping that every grid layout renders from. The constructor creates the ungrouped
 * top group and any configured named groups. It then sorts the unit's elements into toolbar
 * elements, hidden elements and visible elements placed by group id. Subclasses supply write and
 * call beginTable and endTable around each group's output. beginTable applies the shared table
 * classes, width and column groups.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.component.HiddenElement;
import com.ixrevo.view.element.component.VersionOldElement;
import com.ixrevo.view.exception.UnitConfigurationException;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.util.Html;

import java.util.ArrayList;
import java.util.List;

public abstract class Grid
{
	// Placeholder row used when rendering the insert template
	protected static Row insertRow;
	static
	{
		MapList data = new MapList();
		data.put(0, "", "1");
		insertRow = data.getRow(0);
	}
	String[][] colsConfig;
	UnitComponent uc;
	protected Group top;
	protected ArrayList<Group> groups = new ArrayList<Group>();

	private List<ElementComponent> toolbarElements = new ArrayList<ElementComponent>();
	public Grid(ActionContext ac, UnitComponent uc)
	{
		this.uc = uc;
		colsConfig = uc.getColsConfig();
		int column = uc.getColumn();
		top = new Group(null, column);
		String[][] groupsConfig = uc.getGroupsConfig(ac);
		// Named groups are built only when the layout mode is nonzero and the groups config is
		// non-empty. Otherwise every visible element ends up in top.
		if (uc.getLayoutMode() != 0 && !Checker.isEmpty(groupsConfig))
		{
			for (int i = 0; i < groupsConfig.length; i++)
			{
				groups.add(new Group(groupsConfig[i], column));
			}
		}
		// Must run after groups is filled, because elements are routed to groups by group id.
		setGroups(ac);
	}

	public abstract String write(ActionContext ac, MapList data);

	/**
	 * Returns null, not an empty string, when there are no toolbar elements. Each element gets the
	 * first data row, or null without data, at index -1.
	 */
	public String writeToolbar(ActionContext ac, MapList data)
	{
		if (Checker.isEmpty(toolbarElements))
		{
			return null;
		}
		Row row = null;
		if (!Checker.isEmpty(data))
		{
			row = data.getRow(0);
		}
		StringBuffer html = new StringBuffer();
		for (int i = 0; i < toolbarElements.size(); i++)
		{
			toolbarElements.get(i).write(ac, html, -1, row);
		}
		return html.toString();
	}

	/**
	 * Elements with show mode 9 are dropped. Hidden ones (HiddenElement, VersionOldElement, or
	 * show mode 7) are held back until every visible element is placed, so they join whichever
	 * group has rows by then.
	 */
	private void setGroups(ActionContext ac)
	{
		List<ElementComponent> hiddenElements = new ArrayList<ElementComponent>();
		for (int i = 0; i < uc.size(); i++)
		{
			ElementComponent ec = uc.getElementComponent(i);
			if (ec.getShowMode() == 9)
			{
				continue;
			}
			if (ec.isToolbarElement())
			{
				toolbarElements.add(ec);
			}
			else if (ec instanceof HiddenElement || ec instanceof VersionOldElement || ec.getShowMode() == 7)
			{
				hiddenElements.add(ec);
			}
			else
			{
				Group group = getGroup(ec.getGroupId());
				uc.addElement2Group(ac, group, ec);
			}
		}
		Group group = getGroupWithElements();
		for (int i = 0; i < hiddenElements.size(); i++)
		{
			group.addElement(hiddenElements.get(i));
		}
	}

	/**
	 * Searches from the last group backward, so hidden elements go to the last group that has
	 * rows; if none has rows, they go to top.
	 */
	private Group getGroupWithElements()
	{
		int size = groups.size();
		for (int i = size - 1; i >= 0; i--)
		{
			Group group = groups.get(i);
			if (group.size() > 0)
			{
				return group;
			}
		}
		return top;
	}

	/**
	 * An empty or unmatched group id falls back to top, so such an element is still rendered.
	 */
	private Group getGroup(String groupId)
	{
		if (Checker.isEmpty(groupId))
		{
			return top;
		}
		for (int i = 0; i < groups.size(); i++)
		{
			Group group = this.groups.get(i);
			if (groupId.equals(group.getGroupId()))
			{
				return group;
			}
		}
		return top;
	}

	/**
	 * The class is GB with a border or UG without, plus GF for a fixed layout. A grid width of 300
	 * adds style width:300px, while zero or less adds no style.
	 */
	protected final void beginTable(StringBuffer html)
	{
		html.append("<table");
		setGridTable(html);
		html.append(" class=\"");
		html.append(uc.isShowGridBorder() ? "GB" : "UG");
		if (uc.isFixedLayout())
		{
			html.append(" ").append("GF");
		}
		html.append("\"");
		if (uc.getGridWidth() > 0)
		{
			html.append(" style=\"width:").append(uc.getGridWidth()).append("px\"");
		}
		html.append(" cellspacing=\"0\">");
		setColsGroup(html);
	}

	protected final void endTable(StringBuffer html)
	{
		html.append("</table>");
	}

	protected void setGridTable(StringBuffer html)
	{
		html.append(" id=\"").append("u_g_").append(uc.getId()).append("\"");
	}

	/**
	 * Each config entry gives css, width and span. Only the first entry is checked for three
	 * values. Any exception, such as a shorter later entry or an empty first entry, becomes a
	 * UnitConfigurationException.
	 */
	protected void setColsGroup(StringBuffer html)
	{
		try
		{
			if ((this.colsConfig == null) || (this.colsConfig[0].length < 3))
			{
				return;
			}
			for (int i = 0; i < this.colsConfig.length; i++)
			{
				html.append("<colgroup");
				String[] config = this.colsConfig[i];
				Html.setCss(html, config[0]);
				Html.setWidth(html, config[1]);
				Html.setSpan(html, config[2]);
				html.append("></colgroup>");
			}
		}
		catch (Exception e)
		{
			throw new UnitConfigurationException("cols config error!", uc.getDomain(), uc.getId(), "cols config", e);
		}
	}
}

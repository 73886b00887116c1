/*
 * Holds one group of form elements as a list of Tr rows and renders them in order. addElement
 * picks a row through getRowIndex, using the element's column span and the group's column count.
 * It also reserves the spanned columns in the rows below an element that spans several rows. The
 * top group has a null config, so its id, name and attribute are null.
 */
package com.ixrevo.view.unit.grid;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.element.ElementComponent;

import java.util.ArrayList;
import java.util.List;

public class Group
{
	private String[] config;
	private int column = 0;
	private boolean visible = true;
	private String attribute;
	private List<Tr> trs = new ArrayList<Tr>();
	String rowId;

	public Group(String[] config, int column)
	{
		this.config = config;
		// The row id starts as the group id, which is the first config entry.
		this.rowId = (config == null ? null : config[0]);
		this.column = column;
	}

	public void write(ActionContext ac, StringBuffer html, Row row, int rowIndex, String rowCss)
	{
		for (int i = 0; i < trs.size(); i++)
		{
			Tr tr = trs.get(i);
			tr.write(ac, html, row, rowIndex, rowCss);
		}
	}

	public void writeListHead(ActionContext ac, StringBuffer html, String headCss)
	{
		for (int i = 0; i < trs.size(); i++)
		{
			Tr gridRow = trs.get(i);
			gridRow.writeListHead(ac, html, headCss);
		}
	}

	public void addElement(ElementComponent element)
	{
		int rowSpan = element.getTdRowSpan();
		int colSpan = element.getTdColSpan();
		// getRowIndex may append a Tr, so the index it returns always exists in trs.
		int rowIndex = getRowIndex(colSpan);
		Tr tr = this.trs.get(rowIndex);
		tr.addElement(element);
		// Only an element spanning more than one row with a positive column span reserves space
		// below it. For example, rowSpan 3 and colSpan 2 add two columns to each of the next two
		// rows.
		if ((rowSpan <= 1) || (colSpan <= 0))
		{
			return;
		}
		for (int i = 1; i < rowSpan; i++)
		{
			tr = getTr(rowIndex + i);
			tr.addColumn(colSpan);
		}
	}

	/**
	 * Adds the column only to the first row; does nothing while the group has no rows.
	 */
	public void addColumn(ElementComponent element)
	{
		if (trs.size() > 0)
		{
			Tr tr = this.trs.get(0);
			tr.addColumn(element);
		}
	}

	/**
	 * Appends at most one Tr. addElement asks for at most one index past the end, so that is
	 * enough.
	 */
	private Tr getTr(int rowIndex)
	{
		if (rowIndex >= trs.size())
		{
			Tr tr = new Tr(this);
			this.trs.add(tr);
			return tr;
		}
		return trs.get(rowIndex);
	}

	/**
	 * A column count of zero or less keeps every element in row 0. Otherwise the first row that is
	 * not full is chosen. A colSpan of 0 may also take a full row whose next row is empty. When
	 * every row is full, a positive colSpan opens a new row, while colSpan 0 goes to the last row.
	 */
	private int getRowIndex(int colSpan)
	{
		if (this.trs.size() == 0)
		{
			trs.add(new Tr(this));
			return 0;
		}
		if (column <= 0)
		{
			return 0;
		}
		for (int i = 0; i < trs.size(); i++)
		{
			Tr tr = trs.get(i);
			if ((colSpan == 0 && tr.isFull() && i < trs.size() - 1 && trs.get(i + 1).isEmpty()) || !tr.isFull())
			{
				return i;
			}
		}
		if (colSpan > 0)
		{
			this.trs.add(new Tr(this));
		}
		return trs.size() - 1;
	}

	public int getRowSpan()
	{
		return this.trs.size();
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public int getColumn()
	{
		return this.column;
	}

	public String getRowId()
	{
		return rowId;
	}

	public void setRowId(String rowId)
	{
		this.rowId = rowId;
	}

	public String getAttribute()
	{
		return attribute;
	}

	public void setAttribute(String attribute)
	{
		this.attribute = attribute;
	}

	public int size()
	{
		return trs.size();
	}

	public String getGroupId()
	{
		return this.config == null ? null : this.config[0];
	}

	public String getGroupName()
	{
		return this.config == null ? null : this.config[1];
	}

	/**
	 * The attribute is the optional third config entry.
	 */
	public String getGroupAttribute()
	{
		return this.config != null && this.config.length >= 3 ? this.config[2] : null;
	}
}

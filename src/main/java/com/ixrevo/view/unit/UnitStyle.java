/*
 * Holds six CSS strings for a unit's title, borders, grid background and grid row background. Each
 * field is read and written through a plain getter and setter pair, with no checks or defaults.
 */
package com.ixrevo.view.unit;

public class UnitStyle
{
	/**
	 * Every field starts null and stays null until its setter is called, so readers of any getter
	 * must handle a missing value.
	 */
	private String titleCss;
	private String unitBorderCss;
	private String titleBorderCss;
	private String gridBorderCss;
	private String gridBackgroundCss;
	private String gridRowBackgroundCss;
	
	public String getTitleCss()
	{
		return titleCss;
	}
	public void setTitleCss(String titleCss)
	{
		this.titleCss = titleCss;
	}
	public String getGridBackgroundCss()
	{
		return gridBackgroundCss;
	}
	public void setGridBackgroundCss(String gridBackgroundCss)
	{
		this.gridBackgroundCss = gridBackgroundCss;
	}
	public String getGridBorderCss()
	{
		return gridBorderCss;
	}
	public void setGridBorderCss(String gridBorderCss)
	{
		this.gridBorderCss = gridBorderCss;
	}
	public String getGridRowBackgroundCss()
	{
		return gridRowBackgroundCss;
	}
	public void setGridRowBackgroundCss(String gridRowBackgroundCss)
	{
		this.gridRowBackgroundCss = gridRowBackgroundCss;
	}
	public String getTitleBorderCss()
	{
		return titleBorderCss;
	}
	public void setTitleBorderCss(String titleBorderCss)
	{
		this.titleBorderCss = titleBorderCss;
	}
	public String getUnitBorderCss()
	{
		return unitBorderCss;
	}
	public void setUnitBorderCss(String unitBorderCss)
	{
		this.unitBorderCss = unitBorderCss;
	}
	
}

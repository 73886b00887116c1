/*
 * Holds one unit's session state: its submitted data, its list page number and a max size.
 * UnitDataHelper sets data, and clear() restores the initial values.
 */
package com.ixrevo.framework.session;

import com.ixrevo.MapList;

import java.io.Serializable;

/**
 * 单元与session相关的数据Map
 *
 */
public class UnitSettings implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * unit操作数据参数,不区分update、delete和add
	 */
	private MapList data;
	
	/**
	 * 列表单元的页号 
	 */
	private int pageNumber=0;
	
	private int maxSize=0;
	
	public int getPageNumber(){return pageNumber;}
	public void setPageNumber(int pageNumber){this.pageNumber=pageNumber;}
	public MapList getData() {return data;}
	public void setData(MapList data) {this.data = data;}
	public int getMaxSize(){return maxSize;}
	public void setMaxSize(int maxSize){this.maxSize=maxSize;};
	/**
	 * Resets data to null and both counters to zero.
	 */
	public void clear()
	{
		data=null;
		pageNumber=0;
		maxSize=0;
	}
}

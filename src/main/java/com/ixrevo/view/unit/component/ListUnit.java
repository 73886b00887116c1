/*
 * Configures a list-style form unit from one configuration row. configure copies page size, size
 * choices, navigator, index, selection, header, marking, row-combine and sum settings from the
 * row's short column keys into inherited fields. getWriter hands rendering to ListUnitWriter, and
 * elements join a group unchanged, with no added labels.
 */
package com.ixrevo.view.unit.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.jdbc.DB;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.unit.UnitWriter;
import com.ixrevo.view.unit.grid.Group;

public class ListUnit extends FormUnit{
	private int listHeadAlign;

	@Override
	protected void configure(DB db,Row row) {
		// Rows config comes from the domain only when nothing has set it yet.
		if(rowsConfig==null){
			rowsConfig=DomainsSettings.getRowsConfig(domain);
		}
		queryUnitId=row.get("lqu");
		// Falls back to the domain's list size when the row gives none.
		listSize=row.getInt("ls",DomainsSettings.getListSize(domain));
		listSizes=loadListSizes(row.get("v27"));
		navigator=row.get("ln");
		listFillMode=row.getInt("gb",0);
		// Index display and click marking stay on unless the value is exactly "0"; move marking is
		// on only for "1".
		showListIndex=!"0".equals(row.get("li"));
		listIndexMode=row.getInt("i18",1);
		listIndexWidth=row.getInt("v23",-1);
		listSelectMode=row.getInt("lsm",0);
		listHeadMode=row.getInt("lsh",1);
		listHeadAlign=row.getInt("i12",0);
		customListHead=row.get("v25","");
		clickMark=!"0".equals(row.get("lmr"));
		moveMark="1".equals(row.get("gco"));
		rowCombine=row.get("v6");
		sumConfig=row.get("lsc");
	}
	public void addElement2Group(ActionContext ac,Group group,ElementComponent ec){
		group.addElement(ec);
	}
	public UnitWriter getWriter(){
		return new ListUnitWriter();
	}
	public void setNavigator(String navigator) {
		this.navigator = navigator;
	}
	public boolean isOperable(){
		return true;
	}
	public boolean isAddable(){
		return true;
	}
	/**
	 * Parses comma-separated sizes, e.g. " 10,20, 50," is trimmed, loses its trailing comma and
	 * yields [10,20,50]. Empty input gives null, and a non-numeric entry throws
	 * NumberFormatException.
	 */
	private int[] loadListSizes(String customListSize){
		if(!Checker.isEmpty(customListSize)){
			customListSize=customListSize.trim();
			if(customListSize.startsWith(",")){
				customListSize=customListSize.substring(1);
			}
			if(customListSize.endsWith(",")){
				customListSize=customListSize.substring(0,customListSize.length()-1);
			}
			String[] sizes=StringUtil.split(customListSize,",");
			int[] result=new int[sizes.length];
			for(int i=0;i<sizes.length;i++){
				result[i]=Integer.parseInt(sizes[i].trim());
			}
			return result;
		}
		return null;
	}

	public int getListHeadAlign() {
		return listHeadAlign;
	}

}

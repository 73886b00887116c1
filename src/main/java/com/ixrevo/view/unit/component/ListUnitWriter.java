/*
 * Renders a list unit through the form writer, swapping in a ListGrid and adding pager HTML when
 * the unit pages its rows. The page count comes from the session's unit settings (stored maximum
 * and current page) and the number of loaded rows. For operator "2" the old-value columns are
 * narrowed to unique keys and columns the unit shows.
 */
package com.ixrevo.view.unit.component;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.config.BeanFactory;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.framework.session.UnitSettings;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.support.PageNavigator;
import com.ixrevo.view.unit.grid.Grid;
import com.ixrevo.view.unit.grid.ListGrid;
import com.ixrevo.view.unit.navigator.NavigatorUtil;

import java.util.ArrayList;
import java.util.List;

public class ListUnitWriter extends FormUnitWriter{
	
	public ListUnitWriter(){
		
	}

	protected Grid getGrid(ActionContext ac){
		return new ListGrid(ac,fu);
	}
	protected void setNavigator(ActionContext ac){
		int listSize=fu.getListSize(ac);
		// No navigator attribute is set when the list size is zero or less, or when no navigator
		// bean matches the unit's name.
		if(listSize>0){
			PageNavigator navigator=BeanFactory.getNavigator(fu.getNavigator());
			if(navigator!=null){
				attributes.put("navigator",getNavigatorHtml(ac,navigator));
			}
		}
	}
	private String getNavigatorHtml(ActionContext ac,PageNavigator navigator){
		IxreVoSession session=ActionContextHelper.getSession(ac);
		UnitSettings unitSettings=session.getUnitSettings(fu.getDomain(),fu.getId());
		int dataSize=0;
		MapList data=fu.getData();
		if(data!=null){
			dataSize=data.size();
		}
		int maxSize=unitSettings.getMaxSize();
		// Without a stored maximum, the loaded row count stands in for the total.
		if(maxSize<=0){
			maxSize=dataSize;
		}
		int listSize=fu.getListSize(ac);
		// E.g. maxSize 45 and listSize 20 give ceil(2.25) = 3 pages; listSize is positive because
		// setNavigator checks it first.
		int maxPageNumber=(int)Math.ceil(maxSize*1.0/listSize);
		int pageNumber=unitSettings.getPageNumber();
		// A stored page past the last is clamped to it; a page of zero or below becomes 1 only
		// when rows were loaded, otherwise it is passed on as is.
		if(pageNumber>maxPageNumber){
			pageNumber=maxPageNumber;
		}else if(pageNumber<=0){
			if(dataSize>0){
				pageNumber=1;
			}
		}
		String options=NavigatorUtil.getListSizeOptions(fu,listSize);
		return navigator.getHtml(ac,fu.getDomain(),fu.getId(),dataSize,maxSize,listSize,pageNumber,maxPageNumber,options);
	}
	protected List<Column> getOldColumns(TableMeta meta,String operator){
		// Keeps unique-key columns plus columns bound to an element of this unit; other operators
		// use the form writer's choice.
		if("2".equals(operator)){
			List<Column> result=new ArrayList<Column>();
			List<Column> columns=meta.getColumns();
			for(int i=0;i<columns.size();i++){
				Column column=columns.get(i);
				if(meta.isUniqueKey(column)||fu.getElement(column.getName())!=null){
					result.add(column);
				}
			}
			return result;
		}else{
			return super.getOldColumns(meta,operator);
		}
	}
	
}

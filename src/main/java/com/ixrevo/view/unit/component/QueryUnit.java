/*
 * Builds a search form unit that never edits, adds or operates on rows, shows its elements in mode
 * "e" and is remembered. configure records the ids of units whose lqu column names this unit,
 * which is where ListUnit and ReportUnit read their query unit id. As each element is added to a
 * group it may gain an automatic label, is passed to QueryElementUtil by element kind, and may be
 * followed by a companion: a second "~" bound field for query mode "4" or a precision radio for
 * mode "3". Order elements are collected in a separate list.
 */
package com.ixrevo.view.unit.component;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.element.AutoLabelElement;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.element.component.CheckBoxFieldElement;
import com.ixrevo.view.element.component.RadioElement;
import com.ixrevo.view.element.component.SelectElement;
import com.ixrevo.view.enumeration.EnumerationFactory;
import com.ixrevo.view.unit.UnitWriter;
import com.ixrevo.view.unit.grid.Group;
import com.ixrevo.view.unit.util.QueryElementUtil;
import com.ixrevo.view.unit.util.ValidationProcessor;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryUnit extends FormUnit{
	private static final Logger log=LoggerFactory.getLogger(QueryUnit.class);
	
	private static final String LIST_UNITS="select u from UNIT where lqu=?";
	private List<ElementComponent> ordersElements=new ArrayList<ElementComponent>();
	private List<String> listUnits=new ArrayList<String>();
	protected void configure(DB db,Row row){
		// A failed lookup is only logged, so configuration goes on with whatever ids were
		// gathered.
		nullDataMode=1;
		try {
			MapList list=db.query(LIST_UNITS,unitId,Type.VARCHAR);
			for(int i=0;i<list.size();i++){
				listUnits.add(list.getRow(i).get("u"));
			}
		} catch (Exception e) {
			log.error("could not query element in server: "+domain,e);
		}
	}
	public void addElement2Group(ActionContext ac,Group group,ElementComponent ec){
		// A label is added only for elements that ask for one and occupy at least one cell.
		if(ec.isAddLabel()&&ec.getTdColSpan()>0){
			group.addElement(new AutoLabelElement(ec.getName()));
		}
		if(ec instanceof RadioElement){
			QueryElementUtil.addAll(ac,ec,domain,ec.getLink());
		}else if(ec instanceof SelectElement){
			QueryElementUtil.addBlank(ec,domain,ec.getLink());
		}else if(ec instanceof CheckBoxFieldElement){
			QueryElementUtil.setCheckBoxFieldRadio(ac,ec);
		}
		group.addElement(ec);
		String queryMode=ec.getQueryMode();
		// The companion element goes into the group directly after its source.
		if("4".equals(queryMode)){
			ElementComponent scopeElement=getScopeElement(ac,ec);
			ValidationProcessor.setInvalidField(ac,this,scopeElement);
			group.addElement(scopeElement);
		}else if("3".equals(queryMode)){
			group.addElement(getOptionElement(ac,ec));
		}
	}
	public boolean isRemember(){
		return true;
	}
	public UnitWriter getWriter(){
		return new QueryUnitWriter();
	}
	public boolean isOperable(){
		return false;
	}
	public boolean isAddable(){
		return false;
	}
	public boolean isEditable(){
		return false;
	}
	public String getShowMode(){
		return "e";
	}
	protected void initShowMode(ActionContext ac){
		
	}
	private ElementComponent getScopeElement(ActionContext ac,ElementComponent source){
		// The clone gets id "<source>.t", no default, no own cell and a "~" prefix, and the source
		// loses its suffix. The source's resolved default is split on ";": "1;9" gives the source
		// 1 and the clone 9, while "1" leaves the clone without a default.
		ElementComponent clone=source.cloneElement(ac,null);
		clone.setDefaultValue(null);
		clone.setId(source.getId()+".t");
		clone.setTdColSpan(0);
		clone.setPrefix("~");
		source.setSuffix(null);
		String[] defaultValues=StringUtil.split(ElementUtil.resolveDefaultValue(ac,source,null),";");
		if(!Checker.isEmpty(defaultValues)){
			source.setDefaultValue(defaultValues[0]);
			if(defaultValues.length>1){
				clone.setDefaultValue(defaultValues[1]);
			}
		}
		return clone;
	}
	private ElementComponent getOptionElement(ActionContext ac, ElementComponent source) {
		// Radio with id "<source>.p", default 1, show mode 3 and no own cell, taking its choices
		// from the "dev"/"queryprecision" enumeration.
		RadioElement option=new RadioElement();
		option.setUnit(source.getUnit());
		option.setId(source.getId()+".p");
		option.setObject(EnumerationFactory.getEnumeration(ac,"dev","queryprecision"));
		option.setDefaultValue(Integer.toString(1));
		option.setShowMode(3);
		option.setTdColSpan(0);
		option.setPrefix(" ");
		return option;
	}
	public List<ElementComponent> getOrderElements(){
		return ordersElements;
	}
	public void addOrderElement(ElementComponent ec){
		ordersElements.add(ec);
	}
	public List<String> getListUnits() {
		return listUnits;
	}
}

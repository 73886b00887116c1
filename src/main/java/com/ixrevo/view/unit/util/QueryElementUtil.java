/*
 * Adds a leading choice row to an element's option list, or swaps the element's object for a
 * yes/no radio list. addBlank and addAll only act when the element is not required, the
 * enumeration allows automatic change, and the element's MapList exists with no row whose "value"
 * is "". That last check means a repeated call inserts nothing.
 */
package com.ixrevo.view.unit.util;

import com.ixrevo.LangUtil;
import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.component.RadioElement;
import com.ixrevo.view.enumeration.EnumerationConfig;
import com.ixrevo.view.enumeration.EnumerationConfigFactory;
import com.ixrevo.view.enumeration.EnumerationUtil;

import java.util.HashMap;
import java.util.Map;

public class QueryElementUtil {
	
	public static void addBlank(ElementComponent ec, String domain, String eid){
		// The blank row goes in at index 0, so it is shown as the first option.
		if (!ec.isRequired() && isAutoChange(domain, eid)){
			MapList data = getData(ec);
			if (data != null){
				data.insertRow(0, EnumerationUtil.getBlankRow());
			}
		}
	}
	
	public static void addAll(ActionContext ac, ElementComponent ec, 
			String domain, String eid){
		// Same gate as addBlank, but the inserted row carries a localized "all" label with an
		// empty value.
		if (!ec.isRequired() && isAutoChange(domain, eid)){
			MapList data = getData(ec);
			if (data != null){
				Map<String, String> allRow = new HashMap<String, String>();
				allRow.put("value", "");		
				allRow.put("name", LangUtil.get(ac, "adm", "element.52.2"));
				data.insertRow(0, allRow);
			}
		}
	}
	
	/**
	 * Builds a RadioElement that copies id, unit, show mode and default value from ec, then stores
	 * it as ec's object. A required element gets the choices "1" and "0". An optional one gets "",
	 * "1" and "0", where the empty value comes first.
	 */
	public static void setCheckBoxFieldRadio(ActionContext ac, ElementComponent ec){
		RadioElement radio = new RadioElement();
		radio.setId(ec.getId());
		radio.setUnit(ec.getUnit());
		radio.setShowMode(ec.getShowMode());
		radio.setDefaultValue(ec.getDefaultValue());
		
		MapList list = new MapList();
		if (ec.isRequired()){
			list.put(0, "value", "1");		
			list.put(0, "name", LangUtil.get(ac, "adm", "element.52.1"));	
			list.put(1, "value", "0");
			list.put(1, "name", LangUtil.get(ac, "adm", "element.52.0"));	
		}else{
			list.put(0, "value", "");		
			list.put(0, "name", LangUtil.get(ac, "adm", "element.52.2"));		
			list.put(1, "value", "1");
			list.put(1, "name", LangUtil.get(ac, "adm", "element.52.1"));	
			list.put(2, "value", "0");
			list.put(2, "name", LangUtil.get(ac, "adm", "element.52.0"));
		}	
		radio.setObject(list);
		ec.setObject(radio);
	}
	
	private static MapList getData(ElementComponent ec){
		// The object must be a MapList, or this cast fails.
		MapList data = (MapList) ec.getObject();
		if (data != null){
			// A row whose value is already "" means a blank or all row is present, so null is
			// returned to stop a second insert.
			int index = data.findRowIndex("value", "");
			if (index >= 0){
				return null;
			}
			return data;
		}
		return null;
	}
	
	/**
	 * An empty eid, or no config for the pair, counts as auto-change. An eid such as "Sys|Color"
	 * overrides domain with "sys" and becomes "color". A "|" at index 0 is not split.
	 */
	private static boolean isAutoChange(String domain, String eid){
		if (Checker.isEmpty(eid)){
			return true;
		}
		int index = eid.indexOf("|");
		if (index > 0){
			domain = eid.substring(0, index).toLowerCase().trim();
			eid = eid.substring(index + 1).trim();
		}
		eid = eid.toLowerCase();
		EnumerationConfig config = EnumerationConfigFactory.getEnumerationConfig(
				domain, eid);
		if (config == null){
			return true;
		}
		return config.isAutoChange();
	}
}

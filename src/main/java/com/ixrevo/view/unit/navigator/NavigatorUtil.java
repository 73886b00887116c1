/*
 * Builds a page-size drop-down for a unit, along with the form field name that the drop-down
 * submits under.
 */
package com.ixrevo.view.unit.navigator;

import com.ixrevo.view.unit.UnitComponent;

public class NavigatorUtil {
	public static String getListSizeOptions(UnitComponent unit,int listSize){
		int[] listSizes = unit.getListSizes();
		// A unit with no list sizes gets null instead of markup.
		if(listSizes==null){
			return null;
		}
		StringBuffer result = new StringBuffer("<select onchange=doSubmit() name=\"");
		result.append(getCustomPageSizeKey(unit)).append("\">");
		for(int i=0;i<listSizes.length;i++){
			result.append("<option value=\"").append(listSizes[i]).append("\"");
			// Any option equal to listSize is marked selected, so repeated sizes in the array
			// would each be marked.
			if(listSize==listSizes[i]){
				result.append(" selected");
			}
			result.append(">").append(listSizes[i]).append("</option>");
		}
		result.append("</select>");		
		return result.toString();
	}
	public static String getCustomPageSizeKey(UnitComponent unit){
		// For domain "crm" and id "u1", the key is "crm_u1_pagesize".
		return new StringBuilder(String.valueOf(unit.getDomain())).append("_").append(unit.getId()).append("_pagesize").toString();
	
	}	
}

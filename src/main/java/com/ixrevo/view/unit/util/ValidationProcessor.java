/*
 * Marks the elements of a unit that failed validation by adding the CSS class "V". The session
 * holds a map from unit id to a MapList. A row in that list with a non-null entry under an
 * element's id flags that element. setInvalidFields marks per row, while setInvalidField looks
 * only at the first row.
 */
package com.ixrevo.view.unit.util;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.unit.UnitComponent;

import java.util.Map;

public class ValidationProcessor {
	/**
	 * CSS class appended to each failed element's existing classes.
	 */
	private final static String V = "V";
	
	public static void setInvalidFields(ActionContext ac, UnitComponent uc){
		IxreVoSession session = ActionContextHelper.getSession(ac);
		Map<String, MapList> invalidFields = session.getInvalidFields();
		if (invalidFields == null){
			return;
		}
		MapList fields = invalidFields.get(uc.getId());
		if (fields == null){ 
			return;
		}
		// Each element is checked against every row. A hit in row j sets the CSS for row j only,
		// appending "V" to getCss() with a space, or using "V" alone when that is null.
		for (int i = 0; i < uc.size(); i++){
			ElementComponent ec = uc.getElementComponent(i);
			String id = ec.getId();
			for (int j = 0; j < fields.size(); j++){
				if (fields.getRow(j).get(id) != null){
					String css = ec.getCss();
					ec.setCss(j, css == null ? V : css + " " + V);
				}
			}
		}
	}
	
	public static void setInvalidField(ActionContext ac, UnitComponent uc, 
			ElementComponent ec){
		IxreVoSession session = ActionContextHelper.getSession(ac);
		Map<String, MapList> invalidFields = session.getInvalidFields();
		if (invalidFields == null){
			return;
		}
		MapList fields = invalidFields.get(uc.getId());
		// Unlike setInvalidFields, an empty list also returns here, which keeps getRow(0) in
		// range.
		if (Checker.isEmpty(fields)){
			return;
		}
		if (fields.getRow(0).get(ec.getId()) != null){
			String css = ec.getCss();
			ec.setCss(css == null ? V : css + " " + V);
		}
	}
	
	/**
	 * True only when the session has a non-empty invalid-field list for queryUnitId.
	 */
	private static boolean isFailed(IxreVoSession session, String queryUnitId){
		Map<String, MapList> invalidFields = session.getInvalidFields();
		if (invalidFields == null){
			return false;
		}
		MapList fields = invalidFields.get(queryUnitId);
		return !Checker.isEmpty(fields);
	}
}

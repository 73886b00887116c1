/*
 * Collects validation errors for one action. Messages go to the action result, and the offending
 * field ids are grouped per unit and row. Call setUnitId before the row-level addError, and call
 * finish last so that the per-unit map is stored in the session.
 */
package com.ixrevo.framework.validation;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.ActionResult;
import com.ixrevo.framework.session.IxreVoSession;

import java.util.HashMap;
import java.util.Map;

public class ValidationResult {
	private boolean pass = true;
	private Map<String, MapList> invalidFields = new HashMap<String, MapList>();

	private ActionContext ac;
	private ActionResult ar;

	private String unitId = null;
	/**
	 * This is created only by setUnitId; until then it is null, so the three-argument addError
	 * needs a unit to be set first.
	 */
	private MapList unitInvalidFields;

	public ValidationResult(ActionContext ac) {
		this.ac = ac;
		ar = ac.getActionResult();
	}

	/**
	 * 当前页面校验是否通过
	 * 
	 * @return boolean
	 */
	public boolean pass() {
		return pass;
	}

	/**
	 * 设定unit的id
	 * 
	 * @param id String
	 */
	public void setUnitId(String id) {
		// 先把之前的unit保存
		finishLastUnit();
		this.unitId = id;
		unitInvalidFields = new MapList();
	}

	/**
	 * 增加一个错误
	 * 
	 * @param error String
	 * @see com.ixrevo.context.ActionResult#addErrorMessage(String)
	 */
	public void addError(String error) {
		ar.addErrorMessage(error);
		pass = false;
	}

	/**
	 * 增加一个错误
	 * 
	 * @param rowIndex int
	 * @param id field id
	 * @param error String
	 */
	public void addError(int rowIndex, String id, String error) {
		addError(error);
		// The value is empty because only the presence of the row and field pair matters.
		unitInvalidFields.put(rowIndex, id, "");
	}

	public void finish() {
		finishLastUnit();
		IxreVoSession session = ActionContextHelper.getSession(ac);
		session.setInvalidFields(invalidFields);
	}

	private void finishLastUnit() {
		// Units with no errors are never put in the map. Reusing a unit id replaces the earlier
		// entry.
		if(unitId != null && unitInvalidFields.size() > 0) {
			invalidFields.put(unitId, unitInvalidFields);
		}
	}
}

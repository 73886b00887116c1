/*
 * Excel export that drops rows whose selection flag, read from _s_ plus the unit id, is "0".
 */
package com.ixrevo.support.action;

import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;

public class Unit2ExcelSelectAction extends Unit2ExcelAction {

	protected void config(ActionContext ac) throws Exception {
		super.config(ac);

		select(ac);
	}

	protected void select(ActionContext ac) {
		String tableName = uc.getTableName();
		if (Checker.isEmpty(tableName) || Checker.isEmpty(data)) {
			return;
		}

		String[] select = ac.getRequestParameters("_s_" + uc.getId());
		int removedSum = 0;
		// Flags follow original row order and each removal shifts later rows down, so the index is
		// reduced by the removal count; flags 1,0,0 remove row 1, then the original row 2 at index
		// 1.
		for (int i = 0; i < select.length; i++) {
			if ("0".equals(select[i])) {
				data.removeRow(i - removedSum);
				removedSum++;
			}
		}
	}
}

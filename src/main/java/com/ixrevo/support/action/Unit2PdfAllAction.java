/*
 * PDF export that replaces the unit's loaded data with a fresh query built from the unit's SQL and
 * datasource.
 */
package com.ixrevo.support.action;

import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.util.UnitDataUtil;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;

public class Unit2PdfAllAction extends Unit2PdfAction {

	protected void config(ActionContext ac) throws Exception {
		super.config(ac);

		DB db = DBFactory.getDB(uc.getDatasource());
		String sql = UnitDataUtil.getSql(ac, uc, db);

		data = db.query(sql);
	}
}

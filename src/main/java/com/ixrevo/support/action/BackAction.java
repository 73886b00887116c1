/*
 * Sets the action result's URL to a return address. The "backurl" request parameter is used when
 * it is non-empty; otherwise the session's previous URL is used.
 */
package com.ixrevo.support.action;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.ActionResult;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.support.Action;
import com.ixrevo.util.Checker;

public class BackAction implements Action {

	public ActionContext execute(ActionContext ac) throws Exception {
		ActionResult ar = ac.getActionResult();

		String backUrl = ac.getRequestParameter("backurl");
		if (!Checker.isEmpty(backUrl)) {
			ar.setUrl(backUrl);
		} else {
			// Reached when backurl is missing or empty. The session's previous URL is passed
			// through as is, without a further emptiness check.
			IxreVoSession session = ActionContextHelper.getSession(ac);
			ar.setUrl(session.getPreviousUrl());
		}

		return ac;
	}
}

/*
 * Contract for a request action that runs against a context and returns a context.
 */
package com.ixrevo.support;

import com.ixrevo.context.ActionContext;

public interface Action {
	public ActionContext execute(ActionContext ac) throws Exception;
}

/*
 * Callback run with a database handle when a task of a flow instance passes.
 */
package com.ixrevo.support;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;

public interface TaskEndAction {
	public void pass(DB db, ActionContext ac, String flowInstId, String taskId) throws Exception;
}

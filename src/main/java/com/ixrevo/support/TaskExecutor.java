/*
 * Serializable provider of an executor name and of the users, as strings, for one task in a flow
 * instance.
 */
package com.ixrevo.support;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;

import java.io.Serializable;
import java.util.List;

public interface TaskExecutor extends Serializable {
	public String getName(ActionContext ac);

	public List<String> getUsers(DB db, ActionContext ac, String flowInstId, String taskId);
}

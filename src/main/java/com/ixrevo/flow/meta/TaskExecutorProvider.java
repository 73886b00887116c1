/*
 * Decides whether a task executor applies to the current caller and, if it does, asks it for the
 * users. isSource filters by caller id when the source type is 1 and by the caller's post id when
 * it is 7. Every other source type always applies.
 */
package com.ixrevo.flow.meta;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;
import com.ixrevo.support.TaskExecutor;
import com.ixrevo.util.Checker;

import java.util.List;

public class TaskExecutorProvider
{

	private int sourceType;
	private String expression;
	private TaskExecutor executor;

	/**
	 * Returns null, not an empty list, when the caller does not match this provider's source
	 * filter.
	 */
	public List<String> getUsers(DB db, ActionContext ac, String flowInstId,
			String caller, String callerPostId)
	{
		if (isSource(caller, callerPostId))
		{
			return executor.getUsers(db, ac, flowInstId, caller);
		}
		else
		{
			return null;
		}
	}

	private boolean isSource(String caller, String callerPostId)
	{
		switch (sourceType)
		{
		case 1:
			if (expression.indexOf("," + caller + ",") >= 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		case 7:// Post
			if (callerPostId == null)
			{
				return false;
			}
			else
			{
				if (expression.indexOf("," + callerPostId + ",") >= 0)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		// Source types other than 1 and 7 place no restriction on the caller.
		return true;
	}

	public int getSourceType()
	{
		return sourceType;
	}

	public void setSourceType(int sourceType)
	{
		this.sourceType = sourceType;
	}

	public String getExpression()
	{
		return expression;
	}

	public void setExpression(String expression)
	{
		// The list is wrapped in commas so that whole entries match: "a,b" becomes ",a,b," and
		// matches caller "a" but not "ab". An empty value leaves the field unchanged.
		if (!Checker.isEmpty(expression))
		{
			this.expression = "," + expression + ",";
		}
	}

	public TaskExecutor getExecutor()
	{
		return executor;
	}

	public void setExecutor(TaskExecutor executor)
	{
		this.executor = executor;
	}

}

/*
 * Builds a TaskExecutorProvider from a task executor row. Column etype picks a built-in executor,
 * or names a user class in ee when etype is zero or below. Columns i3 and e supply the provider's
 * source type and comma list. Each call creates a new executor instance.
 */
package com.ixrevo.flow.meta;

import com.ixrevo.Row;
import com.ixrevo.flow.executor.CallerChiefLeaderExecutor;
import com.ixrevo.flow.executor.CallerLeaderExecutor;
import com.ixrevo.flow.executor.CallerLevelChiefLeaderExecutor;
import com.ixrevo.flow.executor.CallerLevelLeaderExecutor;
import com.ixrevo.flow.executor.CallerLevelViceLeaderExecutor;
import com.ixrevo.flow.executor.CallerViceLeaderExecutor;
import com.ixrevo.flow.executor.GroupExecutor;
import com.ixrevo.flow.executor.OperatorChiefLeaderExecutor;
import com.ixrevo.flow.executor.OperatorLeaderExecutor;
import com.ixrevo.flow.executor.OperatorLevelChiefLeaderExecutor;
import com.ixrevo.flow.executor.OperatorLevelLeaderExecutor;
import com.ixrevo.flow.executor.OperatorLevelViceLeaderExecutor;
import com.ixrevo.flow.executor.OperatorViceLeaderExecutor;
import com.ixrevo.flow.executor.RoleExecutor;
import com.ixrevo.flow.executor.SystemExecutor;
import com.ixrevo.flow.executor.TaskInstExecutor;
import com.ixrevo.flow.executor.UserExecutor;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.support.TaskExecutor;
import com.ixrevo.util.ClassUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskExecutorProviderFactory
{

	private static final Logger log = LoggerFactory
			.getLogger(TaskExecutorProviderFactory.class);

	public static TaskExecutorProvider getFlowExecutor(Row row)
	{
		// A missing etype reads as 0, which selects the user-class path below.
		int id = row.getInt("etype", 0);
		String expression = row.get("ee");

		TaskExecutor executor;
		// Built-in executors are cast to SystemExecutor so the ee text can be passed to them as
		// their expression.
		if (id > 0)
		{// 系统Executor
			executor = getSystemTaskExecutor(id);
			((SystemExecutor) executor).setExpression(expression);
		}
		else
		{
			// Here ee is a class name that is loaded and instantiated. Any failure is logged and
			// rethrown as a ConfigurationException carrying that class name.
			try
			{// 用户Executor
				executor = (TaskExecutor) ClassUtil.loadClass(expression)
						.newInstance();
			}
			catch (Exception e)
			{
				log.error("could not load TaskExecutor: " + expression);
				throw new ConfigurationException(
						"could not load TaskExecutor: " + expression, e);
			}
		}

		TaskExecutorProvider provider = new TaskExecutorProvider();
		// A missing i3 gives source type 0, which isSource treats as matching every caller.
		provider.setSourceType(row.getInt("i3", 0));
		provider.setExpression(row.get("e"));
		provider.setExecutor(executor);
		return provider;
	}

	/**
	 * Maps each listed etype value to its executor class. Any other positive value, such as 1, 4
	 * or 8, falls through to UserExecutor.
	 */
	private static TaskExecutor getSystemTaskExecutor(int id)
	{
		switch (id)
		{
		case 2:
			return new RoleExecutor();
		case 3:
			return new GroupExecutor();
		case 7:
			return new TaskInstExecutor();
		case 10:
			return new CallerLeaderExecutor();
		case 11:
			return new CallerChiefLeaderExecutor();
		case 12:
			return new CallerViceLeaderExecutor();
		case 13:
			return new CallerLevelLeaderExecutor();
		case 14:
			return new CallerLevelChiefLeaderExecutor();
		case 15:
			return new CallerLevelViceLeaderExecutor();
		case 30:
			return new OperatorLeaderExecutor();
		case 31:
			return new OperatorChiefLeaderExecutor();
		case 32:
			return new OperatorViceLeaderExecutor();
		case 33:
			return new OperatorLevelLeaderExecutor();
		case 34:
			return new OperatorLevelChiefLeaderExecutor();
		case 35:
			return new OperatorLevelViceLeaderExecutor();
		default:
			return new UserExecutor();
		}
	}

}

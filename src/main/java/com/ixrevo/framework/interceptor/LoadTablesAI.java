/*
 * Runs an action mapping's command before the action, if the mapping has one. The tables that
 * ActionCommandUtil.load returns are stored on the context so the rest of the chain can read them.
 */
package com.ixrevo.framework.interceptor;

import com.ixrevo.Invocation;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextImpl;
import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.framework.dispatcher.DefaultInvocation;
import com.ixrevo.framework.util.ActionCommandUtil;
import com.ixrevo.jdbc.Table;
import com.ixrevo.support.ActionInterceptor;
import com.ixrevo.util.Checker;

import java.util.List;

/**
 * 载入表
 */
public class LoadTablesAI implements ActionInterceptor {

	@Override
	public void intercept(ActionContext ac, Invocation invocation)
			throws Exception {
		// 获取行为操作
		ActionMapping mapping = ((DefaultInvocation) invocation).getActionMapping();
		// 获取行为指令
		String command = mapping.getCommand();

		// The context must be an ActionContextImpl for the tables to be set. With an empty command
		// nothing is loaded and the action runs directly.
		if(!Checker.isEmpty(command)) {
			// 执行行为指令
			List<Table> tables = ActionCommandUtil.load(ac, mapping.getDomain(), command);
			
			((ActionContextImpl) ac).setTables(tables);
		}
		invocation.invoke();
	}
}

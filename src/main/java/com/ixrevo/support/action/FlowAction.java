/*
 * Runs one workflow step. It starts a flow instance when the request carries no task instance id
 * and builds a flow context. It then stamps every submitted table row with the flow instance id
 * and status 0, runs doFlow, and finally invokes the processor configured for this action on the
 * current task. Rows are stamped before doFlow so that the data saved there already carries the
 * instance id.
 */
package com.ixrevo.support.action;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.flow.FlowContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.FlowContextUtil;
import com.ixrevo.flow.FlowUtil;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.flow.meta.FlowMetaFactory;
import com.ixrevo.flow.meta.task.ManualTaskMeta;
import com.ixrevo.flow.processor.ActionProcessor;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.util.Checker;

import java.util.List;

public class FlowAction extends DefaultAction {

	@Override
	public void doAction(DB db, ActionContext ac) throws Exception {
		String domain = FlowContextUtil.getDomain(ac);
		String flowId = FlowContextUtil.getFlowId(ac);
		FlowMeta flow = FlowMetaFactory.getFlowMeta(domain, flowId);
		
		// start flow instance
		String taskInstId = FlowContextUtil.getTaskInstId(ac);
		// With no task instance id, a new flow instance is started and the id returned by
		// FlowUtil.start is used in its place.
		if( Checker.isEmpty(taskInstId) ) {
			taskInstId = FlowUtil.start(db, ac, flow);
		}
		
		// 创建流程上下文
		FlowContextImpl fc = new FlowContextImpl(db, ac, flow, taskInstId);
		
		// 设置当前动作标识
		String actionId = ActionContextHelper.getActionId(ac);
		fc.setActionId(actionId);
		
		String flowInstId = fc.getFlowInstId();
		setBusinessData(db, ac, flowInstId, flow);
		
		// 可由子类覆盖的方法
		doFlow(db, ac, fc);
		
		// The cast requires the current task to be a manual task; any other kind throws
		// ClassCastException.
		ManualTaskMeta task = (ManualTaskMeta)flow.getTaskMeta(fc.getTaskId());
		
		// 执行当前任务对应动作的处理器
		ActionProcessor processor = task.getAction(actionId);
		processor.process(db, ac, fc);
	}
	
	/**
	 * Override point that runs between row stamping and the task processor; by default it
	 * delegates to the parent's doAction.
	 */
	public void doFlow(DB db, ActionContext ac, FlowContext fc) throws Exception {
		super.doAction(db, ac);
	}

	private void setBusinessData(DB db, ActionContext ac, String flowInstId, FlowMeta fm) throws Exception {
		List<Table> tables = ac.getTables();
		if( Checker.isEmpty(tables) ) return;
		
		for(int i=0; i<tables.size(); i++) {
			Table table = tables.get(i);
			List<TableRow> rows = table.getRows();
			for(int j=0; j<rows.size(); j++) {
				TableRow tr = rows.get(j);
				// Written on every row of every submitted table, including rows of tables that may
				// not hold flow columns.
				tr.setValue(fm.getFlowInstIdColumnName(), flowInstId);
				tr.setValue(fm.getFlowStatusColumnName(), 0);
			}
		}
	}
	
}

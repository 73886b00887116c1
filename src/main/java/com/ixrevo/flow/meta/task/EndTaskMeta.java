/*
 * End node of a flow. It can be reached only when the flow instance has no to-do tasks left. On
 * start it writes the finish time and the end status to the instance row in FI_FLOW and records
 * the status through FlowUtil. It then calls the flow's end action, if one is set.
 */
package com.ixrevo.flow.meta.task;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.FlowUtil;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.support.FlowEndAction;
import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;

public class EndTaskMeta extends TaskMeta {	
	public EndTaskMeta(DB db, FlowMeta flow, Row row) throws Exception {
		super(db, flow, row);
	}

	@Override
	public int getType() {
		return 999;
	}

	@Override
	protected int getDefaultWidth(String taskId) {
		return 40;
	}

	@Override
	protected int getDefaultHeight(String taskId) {
		return 40;
	}
	
	@Override
	public boolean prevTasksFinished(DB db, String flowInstId) throws Exception {
		return Checker.isEmpty(FlowUtil.getTodoTasks(db, flowInstId));
	}
	
	@Override
	public void start(DB db, ActionContext ac, FlowContextImpl fc) throws Exception {
		String flowInstId = fc.getFlowInstId();
		int flowStatus = fc.getEndFlowStatus();
		
		Table table = new Table("adm", "FI_FLOW");
		TableRow row = table.addUpdateRow();
		row.setValue("flowfinishtime", DateUtil.getCurrentTimestamp());
		row.setValue("flowstatus", flowStatus);
		// fiid is given as the old value, which keys the update to this one flow instance.
		row.setOldValue("fiid", flowInstId);
		db.save(table);
		FlowUtil.setFlowStatus(db, fc.getFlow(), flowInstId, flowStatus);
		FlowEndAction action = fc.getFlow().getEndAction();
		if(action != null){
			// Only status 1 calls pass; every other status, including 0, goes to unpass.
			if(flowStatus == 1){
				action.pass(db, ac, flowInstId);
			} else {
				action.unpass(db, ac, flowInstId);
			}
		}
	}
}

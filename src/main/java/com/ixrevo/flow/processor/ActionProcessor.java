/*
 * Base for processors of actions taken on a manual task. It keeps the task meta and the action
 * element id read from the action row, and gives subclasses three steps: closing the current task
 * instance, writing the flow content, and saving changed flow variables. Each subclass combines
 * these steps in its own flow method.
 */
package com.ixrevo.flow.processor;

import com.ixrevo.Row;
import com.ixrevo.User;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.meta.task.ManualTaskMeta;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;

import java.util.Iterator;
import java.util.Map;

public abstract class ActionProcessor extends FlowProcessor {

	private static final String CONTENT = "update FI_FLOW set flowcontent =? where fiid =?";

	/**
	 * Parameter type codes passed to db.execute, one for each placeholder of CONTENT in order.
	 */
	private static final int[] TYPES = {2, 13};
	
	protected ManualTaskMeta task;
	
	private String elementId;
	
	public ActionProcessor(ManualTaskMeta task, Row row) {
		super(row);
		this.task = task;
		this.elementId = row.get("eid");
	}
	
	public String getElementId() {
		return elementId;
	}

	/**
	 * Finishes the current task instance as done by the visiting user and stores the action,
	 * opinion and this processor's direction. The same user is also set as executor on the flow
	 * context.
	 */
	protected void endTask(DB db, ActionContext ac, FlowContextImpl fc) throws Exception {
		User user = ac.getVisitor().getUser();
		Table table = new Table("adm", "FI_TASK");
		TableRow row = table.addUpdateRow();
		row.setValue("editor", user.getId());
		fc.setExecutor(user.getId());
		row.setValue("actionid", elementId);
		row.setValue("opinion", fc.getOpinion());
		row.setValue("finishtime", DateUtil.getCurrentDatetime());
		row.setValue("taskstatus", "1");
		row.setValue("direction", getDirection());
		row.setOldValue("tiid", fc.getTaskInstId());
		db.save(table);
	}
	
	/**
	 * Content already set on the context takes priority; otherwise it is computed from the flow
	 * definition for this request. An empty result leaves FI_FLOW unchanged.
	 */
	protected void updateFlowContent(DB db, ActionContext ac, FlowContextImpl fc) throws Exception {
		String content = fc.getContent();
		if(content == null) {
			content = task.getFlow().getContent(ac);
		}
		if(!Checker.isEmpty(content)) {
			String[] values = {content, fc.getFlowInstId()};
			db.execute(CONTENT,values, TYPES);
		}
	}
	
	/**
	 * Adds one update row per new variable, matched by flow instance and variable id, and saves
	 * them all in a single call.
	 */
	protected void updateFlowVars(DB db, ActionContext ac, FlowContextImpl fc) throws Exception {
		String flowInstId = fc.getFlowInstId();
		Map<String, String> vars = fc.getNewVars();
		if(Checker.isEmpty(vars)) return;
		Table table = new Table("adm", "FI_VAR");
		Iterator<String> keys = vars.keySet().iterator();
		while(keys.hasNext()) {
			String id = keys.next();
			String value = vars.get(id);
			TableRow row = table.addUpdateRow();
			row.setValue("vvalue", value);
			row.setOldValue("fiid", flowInstId);
			row.setOldValue("vid", id);
		}
		db.save(table);
	}
}

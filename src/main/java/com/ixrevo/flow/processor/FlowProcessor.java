/*
 * Base for every processor that moves a flow instance on from a task. It reads the target task id,
 * the flow state and the business status from the configuration row. process runs a shared prelude
 * and then calls the subclass's flow. The prelude writes the business status into the flow's
 * business table, clears the return task id, sets the end status to 1, and stores the configured
 * state in FI_FLOW when there is one.
 */
package com.ixrevo.flow.processor;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.jdbc.DB;
import com.ixrevo.util.Checker;

import java.io.Serializable;

public abstract class FlowProcessor implements Serializable {

	private static final String STATE = "update FI_FLOW set state =? where fiid =?";

	private static final int[] TYPES = {2, 13};
	
	private String state;
	
	private String nextTaskId;

	private String businessStatus;
	
	public FlowProcessor(Row row) {
		this.state = row.get("v3");
		this.nextTaskId = row.get("to_tid");
		this.businessStatus = row.get("v2");
	}

	public void process(DB db, ActionContext ac, FlowContextImpl fc) 
			throws Exception {
		setBusinessStatus(db, fc.getFlow(), fc.getFlowInstId(), businessStatus);
		// Backward processors set the return task id again inside flow, after this reset.
		fc.setReturnTaskId(null);
		fc.setEndFlowStatus(1);
		if(!Checker.isEmpty(state)) {
			db.execute(STATE, new String[]{state, fc.getFlowInstId()}, TYPES);
		}
		flow(db, ac, fc);
	}
	
	protected abstract void flow(DB db, ActionContext ac, FlowContextImpl fc) 
		throws Exception;

	public abstract int getDirection();

	/**
	 * The state is stored as configured; this resolves it as a language expression for the current
	 * request.
	 */
	public String getState(ActionContext ac) {
		return LangExpression.resolve(ac, state);
	}

	public String getNextTaskId() {
		return nextTaskId;
	}

	/**
	 * Does nothing when the flow has no business status column or no table name. Otherwise it
	 * updates the business table row whose flow-instance column matches, e.g. "update T set S=?
	 * where F=?".
	 */
	private void setBusinessStatus(DB db, FlowMeta flowMeta, String flowInstId,  
			String businessStatus) throws Exception {
		String businessStatusColumnName = flowMeta.getBusinessStatusColumnName();
		if(Checker.isEmpty(businessStatusColumnName)) return;
		String tableName = flowMeta.getTableName();
		if(!Checker.isEmpty(tableName)) {
			StringBuffer sql = new StringBuffer("update ");
			sql.append(tableName).append(" set ").
				append(businessStatusColumnName).append("=?").
				append(" where ").append(flowMeta.getFlowInstIdColumnName()).
				append("=?");
			db.execute(sql.toString(), new String[]{businessStatus, flowInstId}, TYPES);
		}
	}
}

/*
 * Backward variant of a condition branch: it puts the return task id from the row's "i4" column on
 * the flow context, runs the forward condition flow, and reports direction 3.
 */
package com.ixrevo.flow.processor;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.meta.task.SplitTaskMeta;
import com.ixrevo.jdbc.DB;

public class BackwardConditionProcessor extends ForwardConditionProcessor {

	private String returnTaskId;
	
	public BackwardConditionProcessor(SplitTaskMeta task, Row row) {
		super(task, row);
		this.returnTaskId = row.get("i4");
	}

	protected void flow(DB db, ActionContext ac, FlowContextImpl fc)
			throws Exception {
		fc.setReturnTaskId(returnTaskId);
		super.flow(db, ac, fc);
	}

	public int getDirection() {
		return 3;
	}

}

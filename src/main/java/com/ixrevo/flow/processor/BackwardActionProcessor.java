/*
 * Handles a backward action on a manual task. It walks FI_TASK_PREV back from the current instance
 * to find the earlier instance of the target task. If this task is not the return task, it ends
 * the current instance and kills the tasks that followed that earlier instance; if it is, it locks
 * them and logs a finished back step. When no next users were chosen, the owners of the earlier
 * instance can be reused. It then writes content and variables, puts the return task id on the
 * context, and lets the target task arrive.
 */
package com.ixrevo.flow.processor;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.FlowContextImpl;
import com.ixrevo.flow.meta.task.ManualTaskMeta;
import com.ixrevo.flow.meta.task.TaskMeta;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.jdbc.Type;
import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class BackwardActionProcessor extends ForwardActionProcessor {

	private static final String PREV_TASK = "select * from FI_TASK_PREV where tiid=?";
	
	private static final String PREV_USERS = "select * from FI_OWNER where tiid=?";
	
	/**
	 * Closes with direction 9 every instance of this task in the flow that is not yet finished.
	 */
	private static final String CANCEL_TASK = "update FI_TASK set taskstatus=1,direction=9 where fiid =? and taskstatus!=1 and taskid=?";

	private static final int[] CANCEL_TASK_TYPES = {13, 12};
	
	private String returnTaskId;
		
	public BackwardActionProcessor(ManualTaskMeta task, Row row) {
		super(task, row);
		this.returnTaskId = row.get("skip_to_tid");
	}

	protected void flow(DB db, ActionContext ac, FlowContextImpl fc)
	throws Exception {
		String nextTaskId = getNextTaskId(fc);
		TaskMeta nextTaskMeta = fc.getFlow().getTaskMeta(nextTaskId);
		String backTaskInstId = getBackTaskInstId(db, nextTaskId, fc.getTaskInstId());
		// When the chain holds no earlier instance of the target task, the current task is just
		// ended. For a task whose together type is not 0, its other open instances are closed as
		// well.
		if(backTaskInstId==null) {
			endTask(db, ac, fc);
			if(task.getTogetherType() != 0) {
				killTasks(db, fc.getFlowInstId());
			}
		} else {
			List<Row> tiids = FlowProcessorUtil.getFollowingTasks(db, backTaskInstId, "0");
			String taskId = Integer.toString(fc.getTaskId());
			// Records the move as target <- current, e.g. "3 <- 7".
			String opinion = new StringBuilder(String.valueOf(nextTaskId)).append(" <- ").append(taskId).toString();
			// When this task is not the return task, its own instance is ended normally and
			// removed from the list, so only the other following tasks are killed.
			if(!taskId.equals(returnTaskId)) {
				endTask(db, ac, fc);
				for(int i=0;i<tiids.size();i++) {
					if(tiids.get(i).get("tiid").equals(fc.getTaskInstId())) {
						tiids.remove(i);
						break;
					}
				}
				FlowProcessorUtil.killTasks(db, tiids, opinion);
			}
			else {
				// the flow will come back to this task: lock the following tasks and record the finished back step
				FlowProcessorUtil.lockTasks(db, tiids, opinion);
				String time = DateUtil.getCurrentDatetime();
				Table table = new Table("adm", "FI_TASK");
				TableRow row = table.addInsertRow();
				row.setValue("fiid", fc.getFlowInstId());
				row.setValue("taskid", taskId);
				row.setValue("starttime", time);
				row.setValue("finishtime", time);
				row.setValue("actionid", getElementId());
				row.setValue("opinion", new StringBuilder(String.valueOf(fc.getOpinion()))
						.append(" (").append(opinion).append(")").toString());
				row.setValue("editor", ac.getVisitor().getUser().getId());
				row.setValue("direction", "3");
				row.setValue("taskstatus", "1");
				row.setValue("islast", "1");
				db.save(table);
				// The tiid is read from the saved row and used to register the current user as
				// owner of the logged back step.
				String taskInstId = row.getValue("tiid");
				
				table = new Table("adm", "FI_OWNER");
				row = table.addInsertRow();
				row.setValue("tiid", taskInstId);
				row.setValue("fiid", fc.getFlowInstId());
				row.setValue("owner", ac.getVisitor().getUser().getId());
				db.save(table);
			}
			// Next users chosen in the request take priority, and only a manual target task can
			// inherit the earlier owners.
			if(Checker.isEmpty(fc.getNextUsers())) {
				if(nextTaskMeta instanceof ManualTaskMeta) {
					ManualTaskMeta mtm = (ManualTaskMeta)nextTaskMeta;
					// reuse the previous owners unless the target task assigns its users itself
					if(mtm.getTogetherType()!=1
							&& !(mtm.getTogetherType()==2 && task.getJoinTasks().contains(nextTaskMeta.getTaskId()))) {
						fc.setNextUsers(getBackUsers(db, fc, backTaskInstId));
					}
				}
			}
		}
		updateFlowContent(db, ac, fc);
		updateFlowVars(db, ac, fc);
		// Set here, after process cleared it, so the value is in place when the target task
		// arrives.
		fc.setReturnTaskId(returnTaskId);
		nextTaskMeta.arrive(db, ac, fc);
	}

	public int getDirection() {
		return 3;
	}

	/**
	 * A back task picked in the request overrides the target configured on the action row.
	 */
	protected String getNextTaskId(FlowContextImpl fc) {
		String selectedBackTask = fc.getSelectedBackTask();
		if(!Checker.isEmpty(selectedBackTask)) {
			return selectedBackTask;
		} else {
			return getNextTaskId();
		}
	}

	/**
	 * Returns the owner ids of the given instance from FI_OWNER, or null when it has none, which
	 * leaves the next users unset.
	 */
	private List<String> getBackUsers(DB db, FlowContextImpl fc, String prevTaskInstId) throws Exception {
		MapList userList = db.query(PREV_USERS, prevTaskInstId, Type.BIGINT);
		if(!Checker.isEmpty(userList)) {
			List<String> users = new ArrayList<String>();
			for(int i=0; i<userList.size(); i++) {
				users.add(userList.getRow(i).get("owner"));
			}
			return users;
		}
		return null;
	}

	// walks the chain of previous task instances until the one of backTaskId is found
	private String getBackTaskInstId(DB db, String backTaskId, String taskInstId) throws Exception {
		// Only the first previous row is followed. E.g. instance 9 has previous (task B, instance
		// 7) and 7 has previous (task A, instance 4); looking for A returns 4, and running off the
		// start of the chain returns null.
		MapList list = db.query(PREV_TASK, taskInstId, Type.BIGINT);
		if(!Checker.isEmpty(list)) {
			Row row = list.getRow(0);
			String prevTaskId = row.get("prevtaskid");
			String prevTaskInstId = row.get("prevtiid");
			if(backTaskId.equals(prevTaskId)) {
				return prevTaskInstId;
			}
			return getBackTaskInstId(db, backTaskId, prevTaskInstId);
		}
		return null;
	}
	
	private void killTasks(DB db, String flowInstId) throws Exception {
		String[] values = {flowInstId, task.getTaskId()};
		db.execute(CANCEL_TASK, values, CANCEL_TASK_TYPES);
	}
}

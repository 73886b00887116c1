/*
 * Builds the working state of one task instance while a flow action runs. The constructor reads
 * the task row, joined with its flow instance and the caller's user record. It takes the opinion,
 * next users, back task and next-task choice from the request through FlowContextUtil, then loads
 * the flow instance's variables. Variables live in two maps, one loaded from FI_VAR and one set
 * during this action. Reads prefer the second, and getNewVars exposes only the second for storing.
 */
package com.ixrevo.flow;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowContextImpl implements FlowContext {
	/**
	 * The inner joins find a task only if its flow row exists and the flow's caller has a row in
	 * AUSER; otherwise the constructor throws.
	 */
	private static final String SQL = "select t1.*,t2.caller,t2.state,t2.flowstatus,t3.postid from FI_TASK t1,FI_FLOW t2,AUSER t3 where t1.fiid=t2.fiid and t2.caller=t3.userid and t1.tiid=?";
	private static final String VAR_SQL = "select * from FI_VAR where fiid=?";
	private FlowMeta flow;
	private String flowInstId;
	private String flowStatus;
	private String caller;
	private String callerPostId;
	private String executor;
	private String content;
	private String skipToTaskId;
	private Map<String, String> oldVars = new HashMap<String, String>();
	private Map<String, String> newVars = new HashMap<String, String>();
	private String stopOpinion;
	private int taskStatus;
	private int taskId;
	private String actionId;
	private List<String> nextUsers = null;
	private String selectedBackTask = null;
	private String opinion;
	private String taskInstId;
	private String returnTaskId;
	private int endFlowStatus;
	/**
	 * Defaults to true, so the next step starts unless setStartNextTask(false) is called.
	 */
	private boolean startNextTask = true;
	private String nextTaskId;
	
	public FlowContextImpl(DB db, ActionContext ac, FlowMeta flow, String taskInstId) throws Exception {
		MapList list = db.query(SQL, taskInstId, Type.BIGINT);
		if (Checker.isEmpty(list)) {
			throw new UnsupportedOperationException("Task instance " + taskInstId + " not found!");
		}
		this.flow = flow;
		this.taskInstId = taskInstId;
		opinion = FlowContextUtil.getOpinion(ac);
		Row row = list.getRow(0);
		caller = row.get("caller");
		callerPostId = row.get("postid");
		flowStatus = row.get("flowstatus");
		flowInstId = row.get("fiid");
		taskId = row.getInt("taskid", 0);
		stopOpinion = row.get("opinion");
		taskStatus = row.getInt("taskstatus", 0);
		skipToTaskId = row.get("skiptotaskid");
		// With no next-users parameter, nextUsers stays null rather than an empty list; a value
		// such as "u1,u2" becomes the list [u1, u2].
		String nextUsersStr = FlowContextUtil.getNextUsers(ac);
		if (!Checker.isEmpty(nextUsersStr)) {
			String[] nextUsersArray = StringUtil.split(nextUsersStr, ",");
			nextUsers = new ArrayList<String>();
			for (int i = 0; i < nextUsersArray.length; i++) {
				nextUsers.add(nextUsersArray[i]);
			}
		}
		selectedBackTask = FlowContextUtil.getBackTask(ac);
		nextTaskId = FlowContextUtil.getNextTaskSelect(ac);
		// Runs last because the variable query needs flowInstId, which is set from the task row
		// above.
		loadVars(db);
	}
	
	/**
	 * If FI_VAR holds several rows with the same vid, the row read later overwrites the earlier
	 * one in oldVars.
	 */
	private void loadVars(DB db) throws Exception {
		MapList list = db.query(VAR_SQL, flowInstId, Type.BIGINT);
		for (int i = 0; i < list.size(); i++) {
			Row row = list.getRow(i);
			String id = row.get("vid");
			String value = row.get("vvalue");
			oldVars.put(id, value);
		}
	}
	
	public String getSelectedBackTask() {
		return selectedBackTask;
	}
	
	/**
	 * Returns the live map of values set during this action, without the loaded ones.
	 */
	public Map<String, String> getNewVars() {
		return newVars;
	}
	
	public String getFlowInstId() {
		return flowInstId;
	}
	
	/**
	 * A value set in this action wins: with x loaded as "3" and setVar("x", 5) called, this
	 * returns "5". A key set to null falls back to the loaded value.
	 */
	public String getVar(String id) {
		String value = newVars.get(id);
		if (value == null) {
			value = oldVars.get(id);
		}
		return value;
	}
	
	public int getVarInt(String id, int defaultValue) {
		String value = getVar(id);
		// A stored value that is not a valid number makes parseInt throw NumberFormatException;
		// the default is used only when the variable is absent.
		return value != null ? Integer.parseInt(value) : defaultValue;
	}
	
	public long getVarLong(String id, long defaultValue) {
		String value = getVar(id);
		return value != null ? Long.parseLong(value) : defaultValue;
	}
	
	public double getVarDouble(String id, double defaultValue) {
		String value = getVar(id);
		return value != null ? Double.parseDouble(value) : defaultValue;
	}
	
	public void setVar(String id, String value) {
		newVars.put(id, value);
	}
	
	public void setVar(String id, int value) {
		setVar(id, Integer.toString(value));
	}
	
	public void setVar(String id, long value) {
		setVar(id, Long.toString(value));
	}
	
	public void setVar(String id, double value) {
		setVar(id, Double.toString(value));
	}
	
	public int getTaskId() {
		return taskId;
	}
	
	public String getSkipToTaskId() {
		return skipToTaskId;
	}
	
	public String getCaller() {
		return caller;
	}
	
	public String getCallerPostId() {
		return callerPostId;
	}
	
	public void setExecutor(String executor) {
		this.executor = executor;
	}
	
	public String getExecutor() {
		return executor;
	}
	
	public int getTaskStatus() {
		return taskStatus;
	}
	
	public FlowMeta getFlow() {
		return flow;
	}
	
	public String getActionId() {
		return actionId;
	}
	
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getFlowStatus() {
		return flowStatus;
	}

	public String getStopOpinion() {
		return stopOpinion;
	}
	
	public String getTaskInstId() {
		return taskInstId;
	}
	
	public String getReturnTaskId() {
		return returnTaskId;
	}
	
	public void setReturnTaskId(String returnTaskId) {
		this.returnTaskId = returnTaskId;
	}
	
	public int getEndFlowStatus() {
		return endFlowStatus;
	}
	
	public void setEndFlowStatus(int endFlowStatus) {
		this.endFlowStatus = endFlowStatus;
	}
	
	public List<String> getNextUsers() {
		return nextUsers;
	}
	
	public void setNextUsers(List<String> executors) {
		// Stores the given list itself, so later changes the caller makes to it are seen here.
		this.nextUsers = executors;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
	
	public boolean isStartNextTask() {
		return startNextTask;
	}
	
	public void setStartNextTask(boolean startNextTask) {
		this.startNextTask = startNextTask;
	}
	
	public String getNextTaskId() {
		return nextTaskId;
	}
}

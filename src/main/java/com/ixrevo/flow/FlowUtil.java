/*
 * Static helpers that keep a workflow instance's rows in FI_FLOW, FI_VAR, FI_TASK, FI_TASK_PREV
 * and FI_OWNER up to date through the given DB. start inserts the flow row, the variable defaults,
 * task "1" and its owner. restart, jump and resetExecutor append new task and owner rows, and
 * restart and jump first close the open tasks through kill. Ids the inserts do not set (fiid,
 * tiid) are read back from each row after db.save, so every save must come before the id is used.
 * cancel and restart copy the flow status into the flow's business table through setFlowStatus.
 */
package com.ixrevo.flow;

import com.ixrevo.MapList;
import com.ixrevo.User;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.meta.FlowMeta;
import com.ixrevo.flow.meta.FlowMetaFactory;
import com.ixrevo.flow.meta.task.TaskMeta;
import com.ixrevo.flow.meta.var.VarMeta;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.jdbc.Type;
import com.ixrevo.msg.MsgUtil;
import com.ixrevo.support.FlowEndAction;
import com.ixrevo.util.ArrayUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;
import com.ixrevo.util.StringUtil;

import java.util.List;

public class FlowUtil {

	/**
	 * Clears islast on every row of one task id in an instance, so that a row inserted afterwards
	 * is the only one marked last.
	 */
	private static final String SET_OLD = "update FI_TASK set islast=0 where fiid =? and taskid=?";
	private static final int[] SET_OLD_TYPES = new int[] { Type.BIGINT, Type.INTEGER };

	private static final String DELETE_FLOW = "delete from FI_FLOW where fiid=?";
	private static final String DELETE_FLOW_VAR = "delete from FI_VAR where fiid=?";
	private static final String DELETE_FLOW_TASK = "delete from FI_TASK where fiid=?";
	private static final String DELETE_FLOW_TASK_PREV = "delete from FI_TASK_PREV where fiid=?";
	private static final String DELETE_FLOW_OWNER = "delete from FI_OWNER where fiid=?";

	/**
	 * Closes every task of the instance whose taskstatus is not already 1, storing the given
	 * opinion and direction 9 on each.
	 */
	private static final String CANCEL_FLOW = "update FI_TASK set opinion=?,taskstatus=1,"
			+ "direction=9 where fiid =? and taskstatus!=1";
	private static final int[] CANCEL_FLOW_TYPES = new int[] { Type.VARCHAR, Type.BIGINT };

	/**
	 * Task ids still at taskstatus 0, in tiid order.
	 */
	private static final String TODO_TASKS = "select taskid from FI_TASK where fiid=? and taskstatus=0 order by tiid";
	private static final String FLOW = "select flowstatus from FI_FLOW where fiid=?";
	private static final String RESET_EXECUTOR_SELECT = "select owner from FI_OWNER where tiid=?";
	private static final String RESET_EXECUTOR_DELETE = "delete from FI_OWNER where tiid=?";

	public static void setTaskOld(DB db, String flowInstId, String taskId)
			throws Exception {
		// Values bind in placeholder order, flowInstId as BIGINT and taskId as INTEGER.
		String[] values = new String[] { flowInstId, taskId };
		db.execute(SET_OLD, values, SET_OLD_TYPES);
	}

	public static MapList getTodoTasks(DB db, String flowInstId) throws Exception {
		return db.query(TODO_TASKS, flowInstId, Type.BIGINT);
	}

	/**
	 * Order: read the old status, set the flow row to 4, close the open tasks, copy 4 to the
	 * business table, then run the end action.
	 */
	public static void cancel(DB db, ActionContext ac, String domain,
			String flowId, String flowInstId, String opinion) throws Exception {
		// The old status is read before it is overwritten with 4, because the end action is told
		// whether the flow was at status 1; the FI_FLOW row for flowInstId must exist.
		int flowStatus = db.query(FLOW, flowInstId, Type.BIGINT).getRow(0).getInt("flowstatus", 0);
		Table table = new Table("adm", "FI_FLOW");
		TableRow row = table.addUpdateRow();
		row.setValue("flowstatus", 4);
		// The old fiid value selects which FI_FLOW row the update changes.
		row.setOldValue("fiid", flowInstId);
		db.save(table);
		// Each task that is still open gets the cancel opinion as it is closed.
		kill(db, flowInstId, opinion);

		FlowMeta flowMeta = FlowMetaFactory.getFlowMeta(domain, flowId);
		setFlowStatus(db, flowMeta, flowInstId, 4);

		FlowEndAction action = flowMeta.getEndAction();
		if (action != null) {
			action.cancel(db, ac, flowInstId, flowStatus == 1);
		}
	}

	/**
	 * Returns the tiid of the first task, whose only owner is the current user.
	 */
	public static String start(DB db, ActionContext ac, FlowMeta fm)
			throws Exception {
		Table table = new Table("adm", "FI_FLOW");
		TableRow row = table.addInsertRow();
		row.setValue("domain", fm.getDomain());
		row.setValue("flowid", fm.getFlowId());
		row.setValue("caller", ac.getVisitor().getUser().getId());
		row.setValue("flowstarttime", DateUtil.getCurrentDatetime());
		row.setValue("flowstatus", 0);
		db.save(table);
		// fiid is never set on the row, so it is read back after db.save; every later insert
		// depends on it.
		String flowInstId = row.getValue("fiid");

		table = new Table("adm", "FI_VAR");
		List<VarMeta> vars = fm.getVars();
		// Inserts one FI_VAR row per declared variable with its default computed from the action
		// context; if there are no variables, the saved table has no rows.
		for (int i = 0; i < vars.size(); i++) {
			VarMeta vm = vars.get(i);
			row = table.addInsertRow();
			row.setValue("fiid", flowInstId);
			row.setValue("vid", vm.getId());
			String defaultValue = vm.getDefaultValue(ac);
			row.setValue("vvalue", defaultValue);
		}
		db.save(table);

		table = new Table("adm", "FI_TASK");
		row = table.addInsertRow();
		row.setValue("fiid", flowInstId);
		row.setValue("starttime", DateUtil.getCurrentDatetime());
		// The first task is always taskid "1", open (0) and marked last.
		row.setValue("taskstatus", "0");
		row.setValue("taskid", "1");
		row.setValue("islast", "1");
		db.save(table);
		String taskInstId = row.getValue("tiid");

		table = new Table("adm", "FI_OWNER");
		row = table.addInsertRow();
		row.setValue("tiid", taskInstId);
		row.setValue("fiid", flowInstId);
		row.setValue("owner", ac.getVisitor().getUser().getId());
		db.save(table);
		return taskInstId;
	}

	/**
	 * Closes open tasks without an opinion, sets the flow back to status 0 and clears its finish
	 * time, then opens a fresh task "1" owned by the current user and writes status 0 to the
	 * business table.
	 */
	public static String restart(DB db, ActionContext ac, FlowMeta flowMeta,
			String flowInstId) throws Exception {
		FlowUtil.kill(db, flowInstId, null);
		Table table = new Table("adm", "FI_FLOW");
		TableRow row = table.addUpdateRow();
		row.setValue("flowstatus", 0);
		row.setValue("flowfinishtime", "");
		row.setOldValue("fiid", flowInstId);
		db.save(table);

		// This must run before the insert: SET_OLD matches every task-1 row, so running it
		// afterwards would also clear islast on the new row.
		FlowUtil.setTaskOld(db, flowInstId, "1");
		table = new Table("adm", "FI_TASK");
		row = table.addInsertRow();
		row.setValue("fiid", flowInstId);
		row.setValue("starttime", DateUtil.getCurrentDatetime());
		row.setValue("taskstatus", "0");
		row.setValue("taskid", "1");
		row.setValue("islast", "1");
		db.save(table);

		String taskInstId = row.getValue("tiid");
		table = new Table("adm", "FI_OWNER");
		row = table.addInsertRow();
		row.setValue("tiid", taskInstId);
		row.setValue("fiid", flowInstId);
		row.setValue("owner", ac.getVisitor().getUser().getId());
		db.save(table);

		setFlowStatus(db, flowMeta, flowInstId, 0);
		return taskInstId;
	}

	/**
	 * Closes all open tasks of the instance in a single update; restart and jump pass a null
	 * opinion.
	 */
	public static void kill(DB db, String flowInstId, String opinion)
			throws Exception {
		String[] values = new String[] { opinion, flowInstId };
		db.execute(CANCEL_FLOW, values, CANCEL_FLOW_TYPES);
	}

	/**
	 * Rejects an unknown taskId before anything is written, then records the jump as an already
	 * finished entry and starts the target task.
	 */
	public static void jump(DB db, ActionContext ac, FlowContextImpl fc,
			String taskId, String opinion) throws Exception {
		FlowMeta flow = fc.getFlow();
		TaskMeta task = flow.getTaskMeta(taskId);
		if (task == null) {
			throw new UnsupportedOperationException("Task " + taskId
					+ " not found!");
		}

		String flowInstId = fc.getFlowInstId();
		kill(db, flowInstId, null);
		String time = DateUtil.getCurrentDatetime();
		Table table = new Table("adm", "FI_TASK");
		TableRow row = table.addInsertRow();
		row.setValue("fiid", flowInstId);
		// Taskid "-1" with equal start and finish times, direction 5 and skiptotaskid makes a
		// closed record of the jump rather than a real task.
		row.setValue("taskid", "-1");
		row.setValue("starttime", time);
		row.setValue("finishtime", time);
		row.setValue("opinion", opinion);
		row.setValue("editor", ac.getVisitor().getUser().getId());
		row.setValue("direction", "5");
		row.setValue("skiptotaskid", taskId);
		row.setValue("taskstatus", "1");
		row.setValue("islast", "1");
		db.save(table);
		String taskInstId = row.getValue("tiid");

		// The jump record is owned by whoever getRelatedUsers returns for the caller and the
		// caller's post.
		List<String> userList = flow.getRelatedUsers(db, ac, flowInstId,
				fc.getCaller(), fc.getCallerPostId());
		table = new Table("adm", "FI_OWNER");
		for (int i = 0; i < userList.size(); i++) {
			row = table.addInsertRow();
			row.setValue("tiid", taskInstId);
			row.setValue("fiid", flowInstId);
			row.setValue("owner", userList.get(i));
		}
		db.save(table);
		// The target task starts only after the jump record and its owners are saved.
		task.start(db, ac, fc);
		if (task.isSendJumpMsg()) {
			User user = ac.getVisitor().getUser();
			String[] users = ArrayUtil.toStringArray(userList);
			// The subject carries the acting user's name, the flow name and the opinion; the body
			// carries the instance id.
			String subject = "流程跳转(" + user.getName() + "/"
					+ flow.getFlowName(ac) + "): " + opinion;
			String content = "流程编号：" + flowInstId;
			MsgUtil.send2Users(db, user.getId(), users, subject, content);
		}
	}

	/**
	 * Replaces the owners of the current task instance with the comma-separated users, then logs
	 * the change as a closed "-2" task with direction 6.
	 */
	public static void resetExecutor(DB db, ActionContext ac,
			FlowContextImpl fc, String users, String opinion) throws Exception {
		FlowMeta flow = fc.getFlow();
		String flowInstId = fc.getFlowInstId();
		String taskInstId = fc.getTaskInstId();
		// Old owners are joined with commas, for example owners a and b give "a,b"; with no owners
		// the value stays empty.
		String oldUsers = "";
		MapList list = db.query(RESET_EXECUTOR_SELECT, taskInstId, Type.BIGINT);
		for (int i = 0; i < list.size(); i++) {
			oldUsers += list.getRow(i).get(0);
			if (i < list.size() - 1) {
				oldUsers += ",";
			}
		}

		// The delete follows the read so the old owners can still go into the log entry.
		db.execute(RESET_EXECUTOR_DELETE, taskInstId, Type.BIGINT);
		// For example "u1,u2" yields two FI_OWNER rows for the same tiid.
		String[] newUsers = StringUtil.split(users, ",");
		Table table = new Table("adm", "FI_OWNER");
		for (int i = 0; i < newUsers.length; i++) {
			TableRow row = table.addInsertRow();
			row.setValue("tiid", taskInstId);
			row.setValue("fiid", flowInstId);
			row.setValue("owner", newUsers[i]);
		}
		db.save(table);

		String time = DateUtil.getCurrentDatetime();
		table = new Table("adm", "FI_TASK");
		TableRow row = table.addInsertRow();
		row.setValue("fiid", flowInstId);
		row.setValue("taskid", "-2");
		row.setValue("starttime", time);
		row.setValue("finishtime", time);
		// Packs four fields separated by '|': for example opinion "x", old "a,b", new "c", task 3
		// and tiid 57 give "x|a,b|c|3,57".
		row.setValue("opinion", opinion + "|" + oldUsers + "|" + users + "|"
				+ fc.getTaskId() + "," + taskInstId);
		row.setValue("editor", ac.getVisitor().getUser().getId());
		row.setValue("direction", "6");
		row.setValue("taskstatus", "1");
		row.setValue("islast", "1");
		db.save(table);
		// taskInstId now names the log row, so the related-user owners below attach to that entry
		// and not to the reassigned task.
		taskInstId = row.getValue("tiid");

		List<String> userList = flow.getRelatedUsers(db, ac, flowInstId,
				fc.getCaller(), fc.getCallerPostId());
		table = new Table("adm", "FI_OWNER");
		for (int i = 0; i < userList.size(); i++) {
			row = table.addInsertRow();
			row.setValue("tiid", taskInstId);
			row.setValue("fiid", flowInstId);
			row.setValue("owner", userList.get(i));
		}
		db.save(table);
	}

	/**
	 * For example table T, status column S, instance column F and status 4 give "update T set S=4
	 * where F=?". The status number is written into the SQL and only the instance id is bound, as
	 * BIGINT.
	 */
	public static void setFlowStatus(DB db, FlowMeta flowMeta,
			String flowInstId, int flowStatus) throws Exception {
		final String tableName = flowMeta.getTableName();
		// only flows bound to a business table carry the status there
		if (!Checker.isEmpty(tableName)) {
			StringBuffer sql = new StringBuffer("update ");
			sql.append(tableName).append(" set ")
					.append(flowMeta.getFlowStatusColumnName()).append("=")
					.append(flowStatus).append(" where ")
					.append(flowMeta.getFlowInstIdColumnName()).append("=?");
			db.execute(sql.toString(), flowInstId, Type.BIGINT);
		}
	}

	/**
	 * Removes one instance from all five tables, one statement per table, starting with the
	 * FI_FLOW row.
	 */
	public static void deleteFlow(DB db, String flowInstId) throws Exception {
		db.execute(DELETE_FLOW, flowInstId, Type.BIGINT);
		db.execute(DELETE_FLOW_VAR, flowInstId, Type.BIGINT);
		db.execute(DELETE_FLOW_TASK, flowInstId, Type.BIGINT);
		db.execute(DELETE_FLOW_TASK_PREV, flowInstId, Type.BIGINT);
		db.execute(DELETE_FLOW_OWNER, flowInstId, Type.BIGINT);
	}
}

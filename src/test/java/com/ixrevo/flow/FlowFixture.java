package com.ixrevo.flow;

import static org.junit.Assert.assertTrue;

import com.ixrevo.MapList;
import com.ixrevo.UserSupport;
import com.ixrevo.context.ActionContext;
import com.ixrevo.flow.meta.FlowCache;
import com.ixrevo.framework.action.ActionMappingCache;
import com.ixrevo.framework.config.FlowList;
import com.ixrevo.framework.config.Mappings;
import com.ixrevo.framework.config.Pages;
import com.ixrevo.jdbc.DB;
import com.ixrevo.support.FlowEndAction;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;
import com.ixrevo.view.unit.UnitCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared input of the flow tests: users, orgs, roles and groups (f10*), the business table F10_APPLY
 * on the form unit f10apply, its flow actions, and helpers that define a flow and drive it
 * through the dispatcher as service() does.
 */
public final class FlowFixture {

	public static final String UNIT = "f10apply";
	private static boolean ready;

	/** Every row of the fixture; written once per JVM, delete-then-insert. */
	public static synchronized void init() throws Exception {
		if (ready) return;
		TestWeb.start();
		exec("create table if not exists F10_APPLY (id bigint not null auto_increment primary key,"
				+ " title varchar(200), amount int, fiid bigint, fstatus int, bstatus varchar(64))");
		TestDB.defineTable("F10_APPLY", null, new String[] { "id", "13", "0", null, "1", null },
				new String[] { "title", "2", null, null, null, null }, new String[] { "amount", "12", null, null, null, null },
				new String[] { "fiid", "13", null, null, null, null }, new String[] { "fstatus", "12", null, null, null, null },
				new String[] { "bstatus", "2", null, null, null, null });
		exec("delete from UNIT where u=?", UNIT);
		exec("delete from ELEMENT where u=?", UNIT);
		exec("insert into UNIT (u, c, pp, y, t, ma, me, co, ti) values (?, 1, 1, 1, 'F10_APPLY', 1, 1, 2, 'Apply')", UNIT);
		exec("insert into ELEMENT (u, eid, c, n, o) values (?, 'title', 1, 'Title', 1), (?, 'amount', 1, 'Amount', 2)", UNIT, UNIT);
		String action = "insert into ELEMENT (u, eid, c, n, o, a, b, aa, ac) values (?, ?, 5, ?, ?, 1, 1, ?, ?)";
		String flowAction = "com.ixrevo.support.action.FlowAction";
		exec(action, UNIT, "f10go", "Go", "3", flowAction, "F10_APPLY," + UNIT);
		exec(action, UNIT, "f10back", "Back", "4", flowAction, null);
		exec(action, UNIT, "f10kill", "Kill", "5", flowAction, null);
		exec(action, UNIT, "f10stop", "Stop", "6", flowAction, null);
		exec(action, UNIT, "f10del", "Delete", "7", "com.ixrevo.support.action.DeleteFlowAction", null);

		String[] users = { "f10u1", "f10u2", "f10u3", "f10u4", "f10u5", "f10u6", "f10u7", "f10u8", "f10ad" };
		for (int i = 0; i < users.length; i++) {
			String u = users[i];
			for (String t : new String[] { "AUSER", "AUSERROLE", "AUSERGROUP", "AORGLEADER" }) {
				exec("delete from " + t + " where userid=?", u);
			}
			String org = u.equals("f10u3") ? "F10O2" : "F10O1";
			exec("insert into AUSER (userid, loginname, password, username, orgid, userlevel, expired, email, mobile)"
					+ " values (?, ?, ?, ?, ?, 1, 0, ?, ?)", u, u, UserSupport.encodePassword("pw"), "User " + u, org,
					u + "@localhost", "1390000100" + i);
		}
		exec("delete from AORG where orgid like 'F10%'");
		exec("insert into AORG (orgid, orgname, orglevel) values ('F10O1', 'Office', 2), ('F10O2', 'Board', 1)");
		exec("insert into AORGLEADER (orgid, userid, leadertype) values ('F10O1', 'f10u3', 1), ('F10O2', 'f10u8', 1)");
		exec("delete from AROLE where roleid like 'F10%'");
		exec("delete from AROLEPRIVILEGE where roleid like 'F10%'");
		// child roles, so that only their holders get them
		exec("insert into AROLE (roleid, rolename, enabled, parentid) values ('F10R', 'Clerk', 1, 'F10'), ('F10MON', 'Monitor', 1, 'F10')");
		exec("insert into AUSERROLE (userid, roleid, hold) values ('f10u4', 'F10R', 1), ('f10ad', 'F10MON', 1)");
		exec("insert into AROLEPRIVILEGE (roleid, domain, type, rid, pid) values ('F10MON', 'adm', '1', 'flow.monitor', 's')");
		exec("delete from AGROUP where groupid like 'F10%'");
		exec("insert into AGROUP (groupid, groupname, enabled) values ('F10G', 'Team', 1)");
		exec("insert into AUSERGROUP (userid, groupid) values ('f10u5', 'F10G')");
		Mappings.reload("app");
		Pages.reload("app");
		ready = true;
	}

	/** Replaces flow fid on the unit: FLOW row and nothing else; add tasks, actions... then publish. */
	public static void flow(String fid, String endAction) throws Exception {
		init();
		for (String t : new String[] { "FLOW", "FLOW_TASK", "FLOW_ACTION", "FLOW_SPLIT", "FLOW_USER", "FLOW_VAR",
				"FLOW_ELEMENT", "FLOW_JOIN" }) {
			exec("delete from " + t + " where fid=?", fid);
		}
		exec("insert into FLOW (fid, fname, u, i9, v5, v6, v3, a) values (?, ?, ?, 1, 'fiid', 'fstatus', 'bstatus', ?)", fid,
				"Flow " + fid, UNIT, endAction);
	}

	/** A task; ttype 2 manual, 3 split, 999 end. */
	public static void task(String fid, int tid, int ttype) throws Exception {
		exec("insert into FLOW_TASK (fid, tid, tname, ttype) values (?, ?, ?, ?)", fid, "" + tid, "Task " + tid, "" + ttype);
	}

	/** An action of a manual task; i5 1 forward, 2 kill, 3 back, 4 stop; v2 the business status it writes. */
	public static void action(String fid, int tid, String eid, int i5, int toTid, String status) throws Exception {
		exec("insert into FLOW_ACTION (fid, tid, eid, i5, to_tid, v2) values (?, ?, ?, ?, ?, ?)", fid, "" + tid, eid, "" + i5,
				"" + toTid, status);
	}

	/** An executor source of a manual task. */
	public static void executor(String fid, int tid, int etype, String ee) throws Exception {
		exec("insert into FLOW_USER (fid, tid, etype, ee) values (?, ?, ?, ?)", fid, "" + tid, "" + etype, ee);
	}

	/** Makes the rows above the flow the engine loads. */
	public static void publish(String fid) throws Exception {
		FlowList.load(TestDB.db(), "app");
		FlowCache.clear("app", fid);
		UnitCache.clear("app", UNIT);
		ActionMappingCache.clearAll("app");
	}

	/** A browser whose visitor has logged in as the user, the way UserSupport.login logs in. */
	public static TestWeb.Browser login(String userId) throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		ActionContext ac = browser.open("/app/" + UNIT + ".do");
		assertTrue(UserSupport.login(ac, userId, "pw"));
		return browser;
	}

	/** Posts the flow action eid of flow fid with the given name, value pairs. */
	public static ActionContext act(TestWeb.Browser browser, String fid, String eid, String... nameValues) throws Exception {
		List<String> params = new ArrayList<String>(Arrays.asList(nameValues));
		params.addAll(Arrays.asList("_flow_domain", "app", "_flow_id", fid));
		return browser.service("/app/" + UNIT + "/" + eid + ".do", params.toArray(new String[0]));
	}

	/** Starts flow fid from the form with this title and amount; returns the new fiid. */
	public static String start(TestWeb.Browser browser, String fid, String title, String amount) throws Exception {
		ActionContext ac = act(browser, fid, "f10go", UNIT + ".", "1", UNIT + ".title", title, UNIT + ".amount", amount);
		assertTrue(ac.getActionResult().isSuccessful());
		return value("select fiid from F10_APPLY where title=?", title);
	}

	/** Posts action eid on the open task tiid. */
	public static ActionContext act(TestWeb.Browser browser, String fid, String eid, String tiid) throws Exception {
		return act(browser, fid, eid, FlowContextUtil.TASK_INST_ID, tiid);
	}

	/** The open (status 0) task instances of task tid. */
	public static List<String> open(String fiid, int tid) throws Exception {
		return column("select tiid from FI_TASK where fiid=? and taskid=? and taskstatus=0 order by tiid", fiid, "" + tid);
	}

	public static List<String> owners(String tiid) throws Exception {
		return column("select owner from FI_OWNER where tiid=? order by owner", tiid);
	}

	public static String value(String sql, String... values) throws Exception {
		List<String> c = column(sql, values);
		return c.isEmpty() ? null : c.get(0);
	}

	public static List<String> column(String sql, String... values) throws Exception {
		MapList list = TestDB.db().query(sql, values, types(values));
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			result.add(list.getRow(i).get(0));
		}
		return result;
	}

	public static void exec(String sql, String... values) throws Exception {
		DB db = TestDB.db();
		db.execute(sql, values, types(values));
	}

	private static int[] types(String[] values) {
		int[] types = new int[values.length];
		Arrays.fill(types, 2);
		return types;
	}

	/** FLOW.a of the test flows: records each call as "kind:fiid[:effect]". */
	public static class EndAction implements FlowEndAction {
		public static final List<String> CALLS = new ArrayList<String>();

		public void pass(DB db, ActionContext ac, String flowInstId) {
			CALLS.add("pass:" + flowInstId);
		}

		public void unpass(DB db, ActionContext ac, String flowInstId) {
			CALLS.add("unpass:" + flowInstId);
		}

		public void cancel(DB db, ActionContext ac, String flowInstId, boolean effect) {
			CALLS.add("cancel:" + flowInstId + ":" + effect);
		}
	}

	private FlowFixture() {
	}
}

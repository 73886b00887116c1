/*
 * Checks how the owners of the next manual task are chosen from FLOW_USER rows of each etype. The
 * @Before method rewrites flow F10E before every test, so each test adds its own executor rows to
 * an otherwise bare flow. ownersOfTask2 then publishes, starts an instance as f10u1 and returns
 * the owners of the open task 2, sorted by the query.
 */
package com.ixrevo.flow;

import static com.ixrevo.flow.FlowFixture.*;
import static org.junit.Assert.assertEquals;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;
import com.ixrevo.support.TaskExecutor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Executors of the next manual task, chosen by each FLOW_USER type, on flow F10E (1 -> 2 -> 3 ->
 * 999) started by f10u1 of org F10O1 (leader f10u3; f10u3 is in F10O2, leader f10u8).
 */
public class FlowExecutorTest {

	private static final String F = "F10E";

	@Before
	public void defineFlow() throws Exception {
		flow(F, null);
		for (int tid : new int[] { 1, 2, 3 }) {
			task(F, tid, 2);
			// Task 3 forwards to the end task 999; the others forward to the next task.
			action(F, tid, "f10go", 1, tid == 3 ? 999 : tid + 1, null);
		}
		task(F, 999, 999);
	}

	private List<String> ownersOfTask2() throws Exception {
		publish(F);
		// Publishing here, after the test's executor rows, makes the engine load them.
		String fiid = start(login("f10u1"), F, "exec-" + System.nanoTime(), "1");
		return owners(open(fiid, 2).get(0));
	}

	@Test
	public void userIdsRoleGroupAndEditorsOfAnEarlierTaskAreMerged() throws Exception {
		// The unknown id adds no owner.
		executor(F, 2, 1, "f10u2,nosuch");
		executor(F, 2, 2, "F10R");
		executor(F, 2, 3, "F10G");
		// Role F10R adds f10u4, group F10G adds f10u5, and etype 7 with "1" adds f10u1, who edited
		// task 1. Together with f10u2 they form the merged sorted list below.
		executor(F, 2, 7, "1");
		assertEquals(Arrays.asList("f10u1", "f10u2", "f10u4", "f10u5"), ownersOfTask2());
	}

	@Test
	public void callersLeaderThenOperatorsLeader() throws Exception {
		// Both sources carry no value; the expected owners come from the org leaders alone.
		executor(F, 2, 10, null);
		executor(F, 3, 30, null);
		publish(F);
		String fiid = start(login("f10u1"), F, "lead-" + System.nanoTime(), "1");
		String task2 = open(fiid, 2).get(0);
		// f10u3 leads F10O1, the org of the caller f10u1.
		assertEquals(Collections.singletonList("f10u3"), owners(task2));

		act(login("f10u3"), F, "f10go", task2);
		// Task 3 goes to f10u8, leader of F10O2, the org of f10u3 who acted on task 2.
		assertEquals(Collections.singletonList("f10u8"), owners(open(fiid, 3).get(0)));
	}

	@Test
	public void taskExecutorClassNamedInTheRow() throws Exception {
		executor(F, 2, 0, Executor.class.getName());
		// The caller is f10u1, so Executor returns f10u5.
		assertEquals(Collections.singletonList("f10u5"), ownersOfTask2());
	}

	@Test
	public void anAgentStandsInForAUserWhoDelegated() throws Exception {
		// Deleting first lets the inserts below run again on a database kept from earlier runs.
		exec("delete from FS_AGENT where id='F10AG'");
		exec("delete from FS_AGENT_USER where id='F10AG'");
		exec("delete from FS_AGENT_FLOW where id='F10AG'");
		exec("insert into FS_AGENT (id, userid, valid, begin_date, end_date) values ('F10AG', 'f10u6', 1, '2000-01-01', '2999-12-31')");
		exec("insert into FS_AGENT_USER (id, userid) values ('F10AG', 'f10u7')");
		exec("insert into FS_AGENT_FLOW (id, domain, flowid) values ('F10AG', 'app', ?)", F);
		executor(F, 2, 1, "f10u6,f10u2");
		// f10u6 has delegated to f10u7 for this flow, so f10u7 takes its place while f10u2 stays.
		assertEquals(Arrays.asList("f10u2", "f10u7"), ownersOfTask2());
	}

	@Test
	public void aSourceLimitedToOtherCallersIsSkipped() throws Exception {
		// With i3 1, column e lists the callers a row applies to. The first row lists only f10u8
		// and is skipped for caller f10u1. The second lists f10u1 and adds f10u4.
		exec("insert into FLOW_USER (fid, tid, etype, ee, i3, e) values (?, 2, 1, 'f10u2', 1, 'f10u8'),"
				+ " (?, 2, 1, 'f10u4', 1, 'f10u1,f10u8')", F, F);
		assertEquals(Collections.singletonList("f10u4"), ownersOfTask2());
	}

	/** A TaskExecutor of the flow designer's own; the last argument is the caller. */
	public static class Executor implements TaskExecutor {
		private static final long serialVersionUID = 1L;

		public String getName(ActionContext ac) {
			return "Team";
		}

		public List<String> getUsers(DB db, ActionContext ac, String flowInstId, String caller) {
			// Picks by caller: f10u1 gets f10u5, anyone else f10u8.
			return Collections.singletonList("f10u1".equals(caller) ? "f10u5" : "f10u8");
		}
	}
}

/*
 * Builds three flows once. F10B has back, kill and stop actions at task 3 and EndAction as its end
 * class. F10S picks a branch by the amount posted with the form. F10J ends in a task that joins
 * two parallel branches. Each test starts new instances with nanoTime-based keys, acts as the
 * owning users through FlowFixture and then reads FI_TASK, FI_FLOW, FI_VAR and F10_APPLY to see
 * where the instance went.
 */
package com.ixrevo.flow;

import static com.ixrevo.flow.FlowFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrevo.support.FlowCondition;
import com.ixrevo.test.TestWeb;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Where an instance goes: back, stop and kill (FLOW_ACTION.i5) on flow F10B, split by condition on
 * F10S, join of parallel branches on F10J.
 */
public class FlowRouteTest {

	@BeforeClass
	public static void defineFlows() throws Exception {
		// F10B: 1 -> 2 (f10u2) -> 3 (f10u3: back to 2, kill, stop) -> 999
		flow("F10B", EndAction.class.getName());
		for (int tid : new int[] { 1, 2, 3 }) {
			task("F10B", tid, 2);
		}
		task("F10B", 999, 999);
		action("F10B", 1, "f10go", 1, 2, null);
		action("F10B", 2, "f10go", 1, 3, null);
		// Only the kind value and target differ among these three: with 3 the instance returns to
		// task 2, with 2 it ends as killed, with 4 task 3 stays open. The last argument is the
		// status the back and kill tests read from F10_APPLY.
		action("F10B", 3, "f10back", 3, 2, "returned");
		action("F10B", 3, "f10kill", 2, 0, "killed");
		action("F10B", 3, "f10stop", 4, 0, null);
		executor("F10B", 2, 1, "f10u2");
		executor("F10B", 3, 1, "f10u3");
		publish("F10B");

		// F10S: 1 -> split 2 -> 3 (f10u2) if var amount > 100; -> 4 (f10u4) if Small passes
		flow("F10S", null);
		task("F10S", 1, 2);
		task("F10S", 2, 3);
		task("F10S", 3, 2);
		task("F10S", 4, 2);
		task("F10S", 999, 999);
		action("F10S", 1, "f10go", 1, 2, null);
		// The default $R{UNIT.amount} takes the form value, so the fourth argument of start()
		// becomes amount; the split test reads 500 back from FI_VAR.
		exec("insert into FLOW_VAR (fid, vid, vname, vtype, dv, c4) values ('F10S', 'amount', 'Amount', 1, ?, 1)",
				"$R{" + UNIT + ".amount}");
		// Branch 1 compares amount with '100' and leads to task 3, passing for 500 but not for 5.
		// Branch 2 names Small with expression '100' and leads to task 4, passing for 5 but not
		// for 500.
		exec("insert into FLOW_SPLIT (fid, tid, sid, i5, d, c, e, to_tid) values ('F10S', 2, 1, 1, 'amount', 4, '100', 3),"
				+ " ('F10S', 2, 2, 1, ?, null, '100', 4)", Small.class.getName());
		executor("F10S", 3, 1, "f10u2");
		executor("F10S", 4, 1, "f10u4");
		publish("F10S");

		// F10J: 1 -> split 2 -> 3 (f10u2) and 4 (f10u4) -> 5 (f10u3) joins 3 and 4 -> 999
		flow("F10J", null);
		task("F10J", 1, 2);
		task("F10J", 2, 3);
		for (int tid : new int[] { 3, 4, 5 }) {
			task("F10J", tid, 2);
			// Tasks 3 and 4 forward to the join task 5, and task 5 forwards to the end task.
			action("F10J", tid, "f10go", 1, tid == 5 ? 999 : 5, null);
		}
		task("F10J", 999, 999);
		action("F10J", 1, "f10go", 1, 2, null);
		exec("insert into FLOW_SPLIT (fid, tid, sid, i5, to_tid) values ('F10J', 2, 1, 1, 3), ('F10J', 2, 2, 1, 4)");
		// One FLOW_JOIN row per branch, so task 5 opens only after both task 3 and task 4 are
		// done.
		exec("insert into FLOW_JOIN (fid, tid, prevtid) values ('F10J', 5, 3), ('F10J', 5, 4)");
		executor("F10J", 3, 1, "f10u2");
		executor("F10J", 4, 1, "f10u4");
		executor("F10J", 5, 1, "f10u3");
		publish("F10J");
	}

	/** An instance of F10B waiting at task 3. */
	private static String atTask3() throws Exception {
		// Every call makes a new instance and moves it past task 2, so no two tests share an
		// instance.
		String fiid = start(login("f10u1"), "F10B", "route-" + System.nanoTime(), "1");
		act(login("f10u2"), "F10B", "f10go", open(fiid, 2).get(0));
		return fiid;
	}

	@Test
	public void backReturnsToTheEarlierTaskAndItsOwners() throws Exception {
		String fiid = atTask3();
		act(login("f10u3"), "F10B", "f10back", open(fiid, 3).get(0));

		// The direction of task 3's row records the back move as 3.
		assertEquals("3", value("select direction from FI_TASK where fiid=? and taskid=3", fiid));
		assertEquals(Collections.singletonList("f10u2"), owners(open(fiid, 2).get(0)));
		assertEquals("returned", value("select bstatus from F10_APPLY where fiid=?", fiid));
	}

	@Test
	public void stopKeepsTheTaskOpenWithTheOpinion() throws Exception {
		String fiid = atTask3();
		String task3 = open(fiid, 3).get(0);
		// The task instance is passed as a named parameter next to the opinion, which stop keeps
		// on the still-open task.
		act(login("f10u3"), "F10B", "f10stop", FlowContextUtil.TASK_INST_ID, task3, "flow.do.opinion", "later");

		assertEquals("later", value("select opinion from FI_TASK where tiid=? and taskstatus=0", task3));
	}

	@Test
	public void killEndsTheInstanceAsKilled() throws Exception {
		String fiid = atTask3();
		act(login("f10u3"), "F10B", "f10kill", open(fiid, 3).get(0));

		assertEquals("2", value("select flowstatus from FI_FLOW where fiid=?", fiid));
		// No task of the killed instance remains in any status other than 1.
		assertEquals("0", value("select count(*) from FI_TASK where fiid=? and taskstatus!=1", fiid));
		assertEquals("2 killed", value("select concat(fstatus, ' ', bstatus) from F10_APPLY where fiid=?", fiid));
		// The flow's end class ran for this instance with an 'unpass' call.
		assertTrue(EndAction.CALLS.contains("unpass:" + fiid));
	}

	@Test
	public void splitFollowsTheFormValueAndTheConditionClass() throws Exception {
		String big = start(login("f10u1"), "F10S", "big-" + System.nanoTime(), "500");
		String small = start(login("f10u1"), "F10S", "small-" + System.nanoTime(), "5");

		assertEquals("500", value("select vvalue from FI_VAR where fiid=? and vid='amount'", big));
		// 500 opens only task 3, and 5 opens only task 4, so exactly one branch fires per
		// instance.
		assertEquals(1, open(big, 3).size());
		assertEquals(0, open(big, 4).size());
		assertEquals(0, open(small, 3).size());
		assertEquals(Collections.singletonList("f10u4"), owners(open(small, 4).get(0)));
	}

	@Test
	public void joinWaitsForEveryParallelBranch() throws Exception {
		String fiid = start(login("f10u1"), "F10J", "join-" + System.nanoTime(), "1");
		TestWeb.Browser u2 = login("f10u2");
		act(u2, "F10J", "f10go", open(fiid, 3).get(0));
		// With only one branch done, the join task has no instance yet.
		assertEquals(Arrays.asList(), open(fiid, 5));

		act(login("f10u4"), "F10J", "f10go", open(fiid, 4).get(0));
		assertEquals(Collections.singletonList("f10u3"), owners(open(fiid, 5).get(0)));
	}

	/** A FlowCondition of the flow designer's own: passes when the amount is at most the expression. */
	public static class Small implements FlowCondition {
		private static final long serialVersionUID = 1L;

		public boolean pass(com.ixrevo.flow.FlowContext fc, String condition) {
			// Amount is read as an int, 0 when absent, and parseInt throws if the expression is
			// not a number; for amount 5 and '100', 5 <= 100 passes.
			return fc.getVarInt("amount", 0) <= Integer.parseInt(condition);
		}
	}
}

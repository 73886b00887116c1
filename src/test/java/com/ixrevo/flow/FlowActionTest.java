/*
 * Drives flow F10A through FlowFixture. defineFlow writes and publishes the flow once. Each test
 * starts its own instance with a title made unique by System.nanoTime, so instances never collide
 * in the shared database. The tests then check the FI_* instance tables, the business row in
 * F10_APPLY and the calls recorded in EndAction.CALLS.
 */
package com.ixrevo.flow;

import static com.ixrevo.flow.FlowFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrevo.test.TestActionContext;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A record carried through flow F10A (1 apply -> 2 approve by f10u2 -> 999 end) by FlowAction on
 * the form unit f10apply.
 */
public class FlowActionTest {

	private static final String F = "F10A";

	@BeforeClass
	public static void defineFlow() throws Exception {
		// Setting EndAction as the end action lets the pass and cancel calls be checked later.
		flow(F, EndAction.class.getName());
		task(F, 1, 2);
		task(F, 2, 2);
		task(F, 999, 999);
		// Forwards from task 1 to 2 and from 2 to the end, writing the business status "sent" and
		// then "approved".
		action(F, 1, "f10go", 1, 2, "sent");
		action(F, 2, "f10go", 1, 999, "approved");
		executor(F, 2, 1, "f10u2");
		publish(F);
	}

	@Test
	public void startCreatesTheInstanceItsTasksAndTheBusinessRow() throws Exception {
		// The title is unique per run, so start() can find the new fiid by it.
		String fiid = start(login("f10u1"), F, "start-" + System.nanoTime(), "5");

		assertEquals("f10u1", value("select caller from FI_FLOW where fiid=? and flowstarttime is not null", fiid));
		assertEquals("0", value("select flowstatus from FI_FLOW where fiid=?", fiid));
		assertEquals("1", value("select direction from FI_TASK where fiid=? and taskid=1 and editor='f10u1'", fiid));
		// The business row gets fstatus 0 and the "sent" status of the action just taken.
		assertEquals("0 sent", value("select concat(fstatus, ' ', bstatus) from F10_APPLY where fiid=?", fiid));
		// The open task 2 goes only to the executor defined for it.
		assertEquals(Collections.singletonList("f10u2"), owners(open(fiid, 2).get(0)));
	}

	@Test
	public void forwardToTheEndClosesTheInstanceAndRunsTheEndAction() throws Exception {
		String fiid = start(login("f10u1"), F, "end-" + System.nanoTime(), "5");
		TestWeb.Browser approver = login("f10u2");
		assertTrue(act(approver, F, "f10go", open(fiid, 2).get(0)).getActionResult().isSuccessful());

		assertEquals("1", value("select flowstatus from FI_FLOW where fiid=? and flowfinishtime is not null", fiid));
		assertEquals("1 approved", value("select concat(fstatus, ' ', bstatus) from F10_APPLY where fiid=?", fiid));
		// After reaching the end, no task 2 is left open.
		assertEquals(Arrays.asList(), open(fiid, 2));
		// CALLS is static and shared by all tests, so the check is contains, not equals.
		assertTrue(EndAction.CALLS.contains("pass:" + fiid));
	}

	@Test
	public void cancellingAPassedFlowTellsTheEndActionItHadPassed() throws Exception {
		String fiid = start(login("f10u1"), F, "cancel-" + System.nanoTime(), "5");
		act(login("f10u2"), F, "f10go", open(fiid, 2).get(0));
		// Cancels after the flow has already passed, so the end action is told effect true.
		FlowUtil.cancel(TestDB.db(), new TestActionContext(), "app", F, fiid, "withdrawn");

		assertEquals("4", value("select flowstatus from FI_FLOW where fiid=?", fiid));
		assertEquals("4", value("select fstatus from F10_APPLY where fiid=?", fiid));
		assertTrue(EndAction.CALLS.contains("cancel:" + fiid + ":true"));
	}

	@Test
	public void onlyTheCallerDeletesTheInstanceAndItsBusinessRow() throws Exception {
		String fiid = start(login("f10u1"), F, "delete-" + System.nanoTime(), "5");
		// f10u2 is not the caller, so the delete fails and the business row stays.
		assertFalse(act(login("f10u2"), F, "f10del", FlowContextUtil.FLOW_INST_ID, fiid).getActionResult().isSuccessful());
		assertEquals("1", value("select count(*) from F10_APPLY where fiid=?", fiid));

		assertTrue(act(login("f10u1"), F, "f10del", FlowContextUtil.FLOW_INST_ID, fiid).getActionResult().isSuccessful());
		// Every instance table must be empty for this fiid, not just FI_FLOW.
		for (String table : new String[] { "F10_APPLY", "FI_FLOW", "FI_TASK", "FI_OWNER", "FI_VAR", "FI_TASK_PREV" }) {
			assertEquals(table, "0", value("select count(*) from " + table + " where fiid=?", fiid));
		}
	}
}

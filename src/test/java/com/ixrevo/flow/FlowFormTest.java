/*
 * Renders the task forms of flow F10F through the unit page and checks the adm sections by cutting
 * the HTML between their marker divs. defineFlows writes F10F with notice channels, a default
 * notice and log labels. It also writes a second unit f10sel with two flows and then reloads the
 * flow list, caches, pages and mappings so rendering sees every row. form() opens a task's form
 * for its executor. The tests post actions with act() and read the results back from FI_TASK and
 * FI_NOTICE.
 */
package com.ixrevo.flow;

import static com.ixrevo.flow.FlowFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrevo.flow.meta.FlowCache;
import com.ixrevo.framework.config.FlowList;
import com.ixrevo.framework.config.Mappings;
import com.ixrevo.framework.config.Pages;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;
import com.ixrevo.view.unit.UnitCache;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The adm parts of a task's form (template flow.html): flow.do with the notice choice, the flow_select
 * page, and the history units flow.track, flow.todo and flow.log. Flow F10F: 1 -> 2 (f10u2; offers SMS
 * and e-mail) -> 3 (f10u3; e-mail by default) -> 999, logged as "Apply" (task 1) and "Check" (task 2).
 */
public class FlowFormTest {

	private static final String F = "F10F";
	private static final String SELECT = "f10sel";

	@BeforeClass
	public static void defineFlows() throws Exception {
		flow(F, null);
		for (int tid = 1; tid <= 3; tid++) {
			task(F, tid, 2);
			action(F, tid, "f10go", 1, tid == 3 ? 999 : tid + 1, null);
		}
		task(F, 999, 999);
		executor(F, 2, 1, "f10u2");
		executor(F, 3, 1, "f10u3");
		// Task 2 offers channels 1 and 2, which the form shows as SMS and E-mail.
		exec("update FLOW_TASK set v6='1,2' where fid=? and tid=2", F);
		exec("update FLOW_TASK set i8=1 where fid=? and tid=3", F);
		// Log labels: "Apply" for task 1 and "Check" for task 2.
		exec("update FLOW set v8='Apply,1;Check,2' where fid=?", F);
		publish(F);

		// a unit of its own with two flows, neither listing the users' org
		exec("delete from UNIT where u=?", SELECT);
		exec("delete from ELEMENT where u=?", SELECT);
		exec("insert into UNIT (u, c, pp, y, t, ma, co, ti) values (?, 1, 1, 1, 'F10_APPLY', 1, 1, 'Select')", SELECT);
		exec("insert into ELEMENT (u, eid, c, n, o) values (?, 'title', 1, 'Title', 1)", SELECT);
		// a toolbar action (b 0), which the template's ${log} moves into flow.do
		exec("insert into ELEMENT (u, eid, c, n, o, a, b, aa) values (?, 'go', 5, 'Go', 2, 1, 0, ?)", SELECT,
				"com.ixrevo.support.action.FlowAction");
		for (String fid : new String[] { "F10S1", "F10S2" }) {
			for (String t : new String[] { "FLOW", "FLOW_TASK", "FLOW_ACTION" }) {
				exec("delete from " + t + " where fid=?", fid);
			}
			// Both flows use the unit f10sel, which makes it ask which flow to start.
			exec("insert into FLOW (fid, fname, u, v9, i9) values (?, ?, ?, 'F10OX', 1)", fid, "Flow " + fid, SELECT);
			task(fid, 1, 2);
			task(fid, 999, 999);
			action(fid, 1, "go", 1, 999, null);
			FlowCache.clear("app", fid);
		}
		// Reloaded only after all the rows above are written, so the new flows are listed and
		// mapped.
		FlowList.load(TestDB.db(), "app");
		UnitCache.clear("app", SELECT);
		Pages.reload("app");
		Mappings.reload("app");
	}

	/** The form of the open task tid of flow instance fiid, as its executor's browser gets it. */
	private static String form(TestWeb.Browser browser, String fiid, int tid, String... nameValues) throws Exception {
		// Four leading slots hold the flow instance id and the id of the first open instance of
		// task tid; get(0) throws if no instance is open.
		String[] params = new String[nameValues.length + 4];
		System.arraycopy(new String[] { FlowContextUtil.FLOW_INST_ID, fiid, FlowContextUtil.TASK_INST_ID,
				open(fiid, tid).get(0) }, 0, params, 0, 4);
		System.arraycopy(nameValues, 0, params, 4, nameValues.length);
		browser.service("/app/" + UNIT + ".do", params);
		return browser.body();
	}

	@Test
	public void aTaskFormOffersTheTasksNoticeChannelsAndPostsTheOpinionAndTheChoice() throws Exception {
		String fiid = start(login("f10u1"), F, "form-" + System.nanoTime(), "1");
		TestWeb.Browser browser = login("f10u2");
		String html = form(browser, fiid, 2);
		// The notice section runs from its input name to the first closing span.
		String notice = html.substring(html.indexOf("name=\"flow.do.notice\""));
		notice = notice.substring(0, notice.indexOf("</span>"));
		assertTrue(html, html.contains("<textarea name=\"flow.do.opinion\""));
		assertTrue(notice, notice.contains("value=\"1\" />SMS") && notice.contains("value=\"2\" />E-mail"));
		// Channel 9 is not among those task 2 offers.
		assertFalse(notice, notice.contains("value=\"9\""));

		// The config value is set only for this post and reset in finally, so other tests see the
		// default.
		TestDB.config("v23", "1");
		try {
			act(browser, F, "f10go", FlowContextUtil.TASK_INST_ID, open(fiid, 2).get(0), "flow.do.opinion", "seen, fine",
					"flow.do.notice", "1");
		} finally {
			TestDB.resetConfig();
		}
		assertEquals("seen, fine", value("select opinion from FI_TASK where fiid=? and taskid=2", fiid));
		// Notice choice 1 gives a FI_NOTICE row on the next task's instance with sms 1, email 0,
		// interface 0 and the task 3 executor f10u3.
		assertEquals("1 0 0 f10u3", value("select concat(sms, ' ', email, ' ', interface, ' ', users) from FI_NOTICE"
				+ " where tiid=?", open(fiid, 3).get(0)));
	}

	@Test
	public void aUnitWithTwoFlowsAsksForOneThenShowsItsStartForm() throws Exception {
		TestWeb.Browser browser = login("f10u1");
		// The "m"="a" pair opens the unit without a flow chosen, so the flow_select page answers.
		browser.service("/app/" + SELECT + ".do", "m", "a");
		String html = browser.body();
		assertTrue(html, html.contains("<select name=\"flow_select.flow\""));
		assertTrue(html, html.contains("value=\"F10S1\">Flow F10S1") && html.contains("value=\"F10S2\">Flow F10S2"));
		assertTrue(html, html.contains("name=\"flow_select.url\" value=\"/app/" + SELECT + ".do\""));
		// No flow form appears before a flow is chosen.
		assertFalse(html, html.contains("class=\"FLOW\""));

		browser.service("/app/" + SELECT + ".do", "flow_select.flow", "F10S2", "flow_select.url", "/app/" + SELECT + ".do");
		html = browser.body();
		assertTrue(html, html.contains("class=\"FLOW\"") && html.contains("name=\"_flow_id\" value=\"F10S2\""));
		// Everything before the FLOWDO div is the unit itself; the go action must appear only
		// after it.
		String unit = html.substring(0, html.indexOf("<div class=\"FLOWDO\">"));
		assertTrue(html, unit.contains("name=\"" + SELECT + ".title\"") && !unit.contains("name=\"" + SELECT + ".go\""));
		assertTrue(html, html.substring(unit.length()).contains("name=\"" + SELECT + ".go\""));
	}

	@Test
	public void aTaskFormShowsTheDoneTaskWithItsOpinionTheOpenTaskAndTheLog() throws Exception {
		TestWeb.Browser caller = login("f10u1");
		String title = "history-" + System.nanoTime();
		// The opinion posted at the start is stored with task 1 and shown in its history.
		act(caller, F, "f10go", UNIT + ".", "1", UNIT + ".title", title, UNIT + ".amount", "1", "flow.do.opinion",
				"please check");
		String fiid = value("select fiid from F10_APPLY where title=?", title);
		String html = form(login("f10u2"), fiid, 2);

		String done = html.substring(html.indexOf("<div class=\"FLOWTRACK\">"), html.indexOf("<div class=\"FLOWTODO\">"));
		assertTrue(done, done.contains("Task 1") && done.contains("User f10u1") && done.contains("please check"));
		String todo = html.substring(html.indexOf("<div class=\"FLOWTODO\">"), html.indexOf("<div class=\"FLOWLOG\">"));
		assertTrue(todo, todo.contains("Task 2") && todo.contains("User f10u2") && !todo.contains("Task 1"));
		String log = html.substring(html.indexOf("<div class=\"FLOWLOG\">"), html.indexOf("<div class=\"FLOWDO\">"));
		assertTrue(log, log.contains("Apply") && log.contains("Check"));
		// A log line joins task name, user name and action name.
		assertTrue(log, log.contains("<div class=\"FLOWLOGO\">please check</div>") && log.contains("Task 1 User f10u1 Go"));
	}
}

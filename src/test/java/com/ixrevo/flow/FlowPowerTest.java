/*
 * Defines flow F10P once, starts one instance as f10u1 and keeps the instance id and the task-2
 * instance id in static fields that both tests read. form() logs a user in and requests the flow
 * unit's page with those two ids plus any extra parameters. The tests then tell three outcomes
 * apart by the page: the acting view with the FLOWDO block, a view without it but with the unit's
 * u_u_ table, and the refusal text.
 */
package com.ixrevo.flow;

import static com.ixrevo.flow.FlowFixture.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrevo.test.TestWeb;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Who may see a task's form (FlowInterceptor through FlowPower) on flow F10P: 1 (f10u1) -> 2
 * (f10u2) -> 999; f10ad holds the adm flow.monitor privilege.
 */
public class FlowPowerTest {

	private static final String F = "F10P";
	private static final String REFUSED = "对不起，您没有权限。";

	private static String fiid;
	private static String tiid;

	@BeforeClass
	public static void defineFlow() throws Exception {
		flow(F, null);
		task(F, 1, 2);
		task(F, 2, 2);
		task(F, 999, 999);
		action(F, 1, "f10go", 1, 2, null);
		action(F, 2, "f10go", 1, 999, null);
		executor(F, 2, 1, "f10u2");
		publish(F);
		fiid = start(login("f10u1"), F, "power-" + System.nanoTime(), "1");
		tiid = open(fiid, 2).get(0);
	}

	/** The form of task instance tiid as the user's browser gets it. */
	private static String form(String userId, String... nameValues) throws Exception {
		TestWeb.Browser browser = login(userId);
		// The two instance ids fill the first four slots and the extra name/value pairs follow;
		// one extra pair gives six entries.
		String[] params = new String[nameValues.length + 4];
		System.arraycopy(new String[] { FlowContextUtil.FLOW_INST_ID, fiid, FlowContextUtil.TASK_INST_ID, tiid }, 0, params, 0, 4);
		System.arraycopy(nameValues, 0, params, 4, nameValues.length);
		browser.service("/app/" + UNIT + ".do", params);
		return browser.body();
	}

	@Test
	public void theExecutorActsTheMonitorReadsAnotherUserIsRefused() throws Exception {
		String html = form("f10u2");
		// The executor gets the FLOWDO block with the task instance id as a hidden field.
		assertTrue(html, html.contains("<div class=\"FLOWDO\">") && html.contains("name=\"taskinstid\" value=\"" + tiid + "\""));

		html = form("f10ad");
		// The monitor is neither refused nor given FLOWDO, yet still sees the unit's table.
		assertFalse(html, html.contains(REFUSED) || html.contains("FLOWDO"));
		assertTrue(html, html.contains("u_u_" + UNIT));

		html = form("f10u4");
		assertTrue(html, html.contains(REFUSED));
	}

	@Test
	public void theCallerReadsItsFlowWhenTheFormAsksForTheMonitorView() throws Exception {
		// Without the monitor flag even the flow's caller is refused.
		assertTrue(form("f10u1").contains(REFUSED));

		String html = form("f10u1", FlowContextUtil.IS_MONITOR, "1");
		assertFalse(html, html.contains(REFUSED) || html.contains("FLOWDO"));
		// The flag is echoed back as a field, so later posts of the form keep the monitor view.
		assertTrue(html, html.contains("name=\"" + FlowContextUtil.IS_MONITOR + "\" value=\"1\""));
	}
}

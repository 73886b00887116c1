/*
 * Renders special units of ViewFixture through Visitor and checks HTML fragments: a frameset and a
 * JSP redirect, a unit nested in a form, placeholders resolved from the request, session, user,
 * variables and language, and the tracker table for a developer. Most tests use a new Visitor. The
 * expression tests reuse one because session values carry over between requests.
 */
package com.ixrevo.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.framework.debug.Tracker;
import com.ixrevo.test.TestDB;
import com.ixrevo.user.UserFactory;
import com.ixrevo.view.ViewFixture;

import org.junit.BeforeClass;
import org.junit.Test;

/** Frameset and JSP pages, a nested unit, expressions, language and debug tracking. */
public class PageTest {

	@BeforeClass
	public static void load() throws Exception {
		ViewFixture.load();
	}

	/**
	 * Asserts every fragment and puts the whole page in the failure message.
	 */
	private static void has(String html, String... fragments) {
		for (String fragment : fragments) {
			assertTrue(fragment + " in " + html, html.contains(fragment));
		}
	}

	@Test
	public void framesetWritesItsFramesAndJspRedirects() throws Exception {
		// The id request value is placed into the frame src through $R{id}.
		has(new ViewFixture.Visitor().page("v7frames", "id", "5"), "<title>Frames</title>",
				"\n<frameset cols=\"30%,*\"><frame src=\"v7form.do?id=5\"/><frame src=\"v7list.do\"/></frameset>\n</html>");
		assertEquals("<script type=\"text/javascript\">window.location='../jsp/v7.jsp';</script>",
				new ViewFixture.Visitor().page("v7jsp"));
	}

	@Test
	public void unitElementNestsAUnit() throws Exception {
		// v7nest reads record 2 (item02). The nested v7nav1 list shows five rows a page, so its
		// first page reaches item05.
		has(new ViewFixture.Visitor().page("v7nest"), "<td>item02</td><td><label class=\"E9\">Inner</label></td>"
				+ "<td><input type=\"hidden\" name=\"_u_\" value=\"app,v7nav1\" /><table  id=\"u_u_v7nav1\" class=\"UB\">",
				"<td>item05</td>", "<div id=\"u_n_v7nav1\" class=\"N\">");
	}

	@Test
	public void expressionsResolveFromRequestSessionUserVariablesAndLanguage() throws Exception {
		ViewFixture.Visitor visitor = new ViewFixture.Visitor();
		// In this first request $S{v7s} is still empty, though $RS{rs,v7s} in the same SQL stores
		// kept. $U{userid} gives 0 for a visitor with no user, and $D{id} takes the row's id, 4.
		String html = visitor.page("v7expr", "r", "req", "rs", "kept", "id", "4", "kind", "a");
		has(html, "<div class=\"UTWT\">条目</div>", "<label class=\"E9\">C</label></td><td>zh_CN</td>",
				"<label class=\"E9\">R</label></td><td>req</td>", "<label class=\"E9\">S</label></td><td></td>",
				"<label class=\"E9\">RS</label></td><td>kept</td>", "<label class=\"E9\">U</label></td><td>0</td>",
				"<label class=\"E9\">V</label></td><td>var value</td>", "<a href=\"v7form.do?id=4\">item04</a>",
				"<label class=\"E9\">L</label></td><td>你好</td>");
		// $RS{} kept the value in the session for $S{}; $SQL[] drops its part without id, $SQL[[]] uses kind
		html = visitor.page("v7expr", "kind", "b");
		// kind b matches the odd ids, so item01 and item11 appear, and item04 does not because the
		// id condition was dropped.
		has(html, "<label class=\"E9\">S</label></td><td>kept</td>", "<a href=\"v7form.do?id=1\">item01</a>",
				"<a href=\"v7form.do?id=11\">item11</a>");
		assertFalse(html, html.contains("item04"));
		// a $SQL[[]] part without its value matches nothing
		assertFalse(visitor.page("v7expr").contains(">item"));
		// a placeholder inside a request value stays text: kind "$S{v7s}" matches no kind, though v7s holds a
		visitor.page("v7expr", "rs", "a");
		assertFalse(visitor.page("v7expr", "kind", "$S{v7s}").contains(">item"));
	}

	@Test
	public void langKeyShowsInTheVisitorsLanguage() throws Exception {
		ViewFixture.Visitor visitor = new ViewFixture.Visitor();
		// open() gives the context of this visitor's session, so the locale set here applies to
		// the next page request. The title then comes from v02 instead of v00.
		ActionContext ac = visitor.open("/app/v7expr.do");
		ActionContextHelper.getSession(ac).getVisitor().setLocaleString("en");
		String html = visitor.page("v7expr", "kind", "a");
		has(html, "<html lang=\"en\">", "<div class=\"UTWT\">Items</div>", "<td>en</td>",
				"<label class=\"E9\">L</label></td><td>Hello</td>");
	}

	@Test
	public void trackingWritesTheTrackerTableForADeveloper() throws Exception {
		ViewFixture.Visitor visitor = new ViewFixture.Visitor();
		ActionContext ac = visitor.open("/app/v7debug.do");
		// v7dev is the fixture user with userlevel 4, set on the session before the request.
		ActionContextHelper.getSession(ac).getVisitor().setUser(UserFactory.getUserByLoginName("v7dev"));
		TestDB.config("v31", "1");
		try {
			// as service() does before the view
			Tracker.setEnabled(AppConfig.isTrackEnabled("app"));
			Tracker.start();
			has(visitor.page("v7debug"), "<td>item02</td>", "<table cellspacing=\"0\" class=\"T\"><tr><td colspan=\"10\">track:</td></tr>",
					"write unit: v7debug");
		} finally {
			// Reloading the config undoes the TestDB.config change, and the tracker is switched
			// off so later tests run without it.
			AppConfig.load();
			Tracker.setEnabled(false);
		}
	}
}

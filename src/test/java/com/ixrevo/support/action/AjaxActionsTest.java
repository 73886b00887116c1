/*
 * Drives the a8link actions of the fixture app through TestWeb.Browser and checks the HTML
 * fragments they write for a page script. The ajax action writes a unit table followed by a script
 * that fills box1, the suggestion action writes the names matching a key, and the link-select
 * action writes a select built from a chosen value. Setup replaces the A8_ITEM rows whose id
 * starts with j, so each test sees apple, apricot and banana.
 */
package com.ixrevo.support.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;

import org.junit.BeforeClass;
import org.junit.Test;

/** The actions that answer a page script with an HTML fragment (unit a8link). */
public class AjaxActionsTest {

	@BeforeClass
	public static void load() throws Exception {
		ActionFixture.load();
		// Deleting the j rows before the insert lets the class run again on the same database
		// without a duplicate key.
		TestDB.sql("delete from A8_ITEM where id like 'j%'",
				"insert into A8_ITEM (id, name) values ('j1', 'apple'), ('j2', 'apricot'), ('j3', 'banana')");
	}

	@Test
	public void ajaxActionWritesTheUnitOfItsParametersAndReplacesTheBoxesOfItsCommand() throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		// Parameters come as name, value pairs, so ajaxd and ajaxu here are app and a8ql.
		browser.service("/app/a8link/ajax.do", "ajaxd", "app", "ajaxu", "a8ql");
		String html = browser.body();
		// ajaxd/ajaxu: the unit's HTML first
		assertTrue(html, html.startsWith("<input type=\"hidden\" name=\"_u_\" value=\"app,a8ql\" /><table  id=\"u_u_a8ql\""));
		// banana appearing as a cell shows that the a8ql unit was filled from the rows loaded in
		// setup.
		assertTrue(html.contains("<td>banana<input"));
		// ELEMENT.c1 "box1,app,a8item": one script setting the box to the unit, in one line
		int script = html.indexOf("<script type=\"text/javascript\">$('box1').innerHTML='<input type=\"hidden\" name=\"_u_\""
				+ " value=\"app,a8item\" /><table  id=\"u_u_a8item\" class=\"UB\"><tr><td><div class=\"UT\">Item<\\/div>");
		// The check is greater than zero, not just found, because the script must come after the
		// unit's HTML and never open the body.
		assertTrue(html, script > 0);
		assertTrue(html.endsWith("<\\/table>';</script>"));
		// There is no Location header because the action answers in place rather than redirecting.
		assertEquals(null, browser.header("Location"));
	}

	@Test
	public void suggestionActionListsTheMatchingNames() throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		browser.service("/app/a8link/suggest.do", "domain", "app", "enumid", "a8sug", "key", "ap");
		// With enumid a8sug, the key ap matches apple and apricot but not banana, and each div
		// carries its row id in a hidden input.
		assertEquals("<div>apple<input type=\"hidden\" value=\"j1\" /></div><div>apricot<input type=\"hidden\" value=\"j2\" />"
				+ "</div><script type=\"text/javascript\"></script>", browser.body());
	}

	@Test
	public void linkSelectActionWritesTheSelectLinkedToTheChosenValue() throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		// row 1 of the form: the enumeration a8sub reads a8link.first of that row
		browser.service("/app/a8link/linksel.do", "domain", "app", "id", "a8link.second", "index", "1", "a8link.first", "b",
				"a8link.first", "ap");
		// With index 1 the value ap is used, not b, so the options are only apple and apricot.
		assertEquals("<select name=\"a8link.second\" class=\"E3\"><option value=\"j1\">apple</option>"
				+ "<option value=\"j2\">apricot</option></select><script type=\"text/javascript\"></script>", browser.body());
	}
}

/*
 * Posts form parameters to the save, delete, method and post actions of the fixture units, then
 * checks the A8_ITEM, A8_ORD and A8_LINE rows and the session message that the next page reads. A
 * parameter named by the unit plus a dot carries the row's mode: 1 inserts, 2 updates, 3 deletes
 * and 0 leaves the row. id.k carries the key of an existing row, and ver.v carries the version
 * read earlier. column reads one value back from the database, and message opens a8item.do to
 * reach the session. Each test first deletes its own id prefix, so reruns start from the same
 * rows.
 */
package com.ixrevo.support.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrevo.LangUtil;
import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.Message;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Saving with DefaultAction and the tables that LoadTablesAI builds from ELEMENT.ac, and the result
 * that DefaultInvocation.doResult hands on.
 */
public class DefaultActionTest {

	@BeforeClass
	public static void load() throws Exception {
		ActionFixture.load();
	}

	static String column(String sql, String id) throws Exception {
		MapList rows = TestDB.db().query(sql, id, 2);
		// An empty result gives null, which the last test relies on for the m2 row that is never
		// written.
		return rows.size() == 0 ? null : rows.getRow(0).get(0);
	}

	static Message message(TestWeb.Browser browser) throws Exception {
		// Opening a8item.do with the same browser gives a context bound to its session, so the
		// message read is the one the previous action left there.
		return ActionContextHelper.getSession(browser.open("/app/a8item.do")).getMessage();
	}

	@Test
	public void insertInAddModeThenUpdateInEditModeRefusingAStaleVersion() throws Exception {
		TestDB.sql("delete from A8_ITEM where id like 's%'");
		TestWeb.Browser browser = new TestWeb.Browser();
		// Mode 1 marks the row for insert, and no id.k is sent because no row exists yet.
		browser.service("/app/a8item/save.do", "a8item.", "1", "a8item.id", "s1", "a8item.name", "first");
		assertEquals("first", column("select name from A8_ITEM where id=?", "s1"));
		assertEquals(Arrays.asList("Saved"), message(browser).getSuccess());

		// This version must go with the update as a8item.a8_item.ver.v, and the second save is
		// accepted because it matches the stored ver.
		String version = column("select ver from A8_ITEM where id=?", "s1");
		String[] edit = { "a8item.", "2", "a8item.id.k", "s1", "a8item.id", "s1", "a8item.name", "second",
				"a8item.a8_item.ver.v", version };
		browser.service("/app/a8item/save.do", edit);
		assertEquals("second", column("select name from A8_ITEM where id=?", "s1"));

		// This reuses the same edit, which still carries the version read before the second save,
		// so the third save is refused as dirty and the name stays second.
		edit[7] = "third";
		ActionContext ac = browser.service("/app/a8item/save.do", edit);
		assertEquals("second", column("select name from A8_ITEM where id=?", "s1"));
		Message message = message(browser);
		// The expected text comes from LangUtil with the action's context, so it follows the
		// language resources rather than a fixed string.
		assertEquals(Arrays.asList(LangUtil.get(ac, "adm", "action.dirty")), message.getError());
	}

	@Test
	public void deleteTheRowsSelectedInAList() throws Exception {
		TestDB.sql("delete from A8_ITEM where id like 'd%'",
				"insert into A8_ITEM (id, name) values ('d1', 'a'), ('d2', 'b'), ('d3', 'c')");
		TestWeb.Browser browser = new TestWeb.Browser();
		// Each a8list. mode applies to the key that follows it. d1 and d3 carry 3 and are deleted,
		// while d2 carries 0 and is kept, so d2 is the one row left.
		browser.service("/app/a8list/del.do", "a8list.", "3", "a8list.id.k", "d1", "a8list.", "0",
				"a8list.id.k", "d2", "a8list.", "3", "a8list.id.k", "d3");
		assertEquals("d2", column("select id from A8_ITEM where id like ?", "d%"));
		assertEquals("1", column("select count(*) from A8_ITEM where id like ?", "d%"));
	}

	@Test
	public void saveAParentWithItsChildRows() throws Exception {
		TestDB.sql("delete from A8_ORD where id='o1'", "delete from A8_LINE where oid='o1'");
		TestWeb.Browser browser = new TestWeb.Browser();
		// Each a8line. 1 starts a new child row. Their qty values 2 and 3 sum to 5 under oid o1,
		// so both children were stored with the parent's id.
		browser.service("/app/a8ord/save.do", "a8ord.", "1", "a8ord.id", "o1", "a8ord.title", "order", "a8line.", "1",
				"a8line.qty", "2", "a8line.", "1", "a8line.qty", "3");
		assertEquals("order", column("select title from A8_ORD where id=?", "o1"));
		assertEquals("5", column("select sum(qty) from A8_LINE where oid=?", "o1"));

		// deleting the parent deletes its children (ELEMENT.ac "A8_ORD(A8_LINE:id=oid)")
		browser.service("/app/a8ord/save.do", "a8ord.", "3", "a8ord.id.k", "o1");
		assertEquals("0", column("select count(*) from A8_ORD where id=?", "o1"));
		assertEquals("0", column("select count(*) from A8_LINE where oid=?", "o1"));
	}

	@Test
	public void aDuplicateKeyAndAMissingMethodFailWithTheirMessages() throws Exception {
		TestDB.sql("delete from A8_ITEM where id like 'm%'");
		TestWeb.Browser browser = new TestWeb.Browser();
		// ELEMENT.aa "class#method": the public method (DB, ActionContext) runs in the transaction
		browser.service("/app/a8item/method.do", "a8item.", "1", "a8item.id", "m1", "a8item.name", "one");
		assertEquals("one", column("select name from A8_ITEM where id=?", "m1"));

		// Inserting m1 a second time hits the existing key, so the name stays one. The error then
		// names the key in parentheses, and row 0 of a8item has its id marked invalid with an
		// empty text.
		ActionContext ac = browser.service("/app/a8item/save.do", "a8item.", "1", "a8item.id", "m1", "a8item.name", "two");
		assertEquals("one", column("select name from A8_ITEM where id=?", "m1"));
		IxreVoSession session = ActionContextHelper.getSession(browser.open("/app/a8item.do"));
		assertEquals(Arrays.asList(LangUtil.get(ac, "adm", "validation.pk", " (m1)")), session.getMessage().getError());
		assertEquals("", session.getInvalidFields().get("a8item").getRow(0).get("id"));

		// An action with nothing behind it fails with action.failed, and no m2 row is written.
		ac = browser.service("/app/a8item/nosuch.do", "a8item.", "1", "a8item.id", "m2", "a8item.name", "two");
		assertEquals(Arrays.asList(LangUtil.get(ac, "adm", "action.failed")), message(browser).getError());
		assertEquals(null, column("select name from A8_ITEM where id=?", "m2"));
	}

	/** The page of the next request shows the message and runs the script of the action before it. */
	@Test
	public void resultsReachTheResponse() throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		browser.service("/app/a8item.do", "m", "a");
		// The page carries a hidden _t_ token, and posting it back is what lets post.do succeed
		// below.
		Matcher token = Pattern.compile("name=\"_t_\" value=\"([^\"]+)\"").matcher(browser.body());
		assertTrue(token.find());
		// ELEMENT.arr=0: a forward to asf with the message asm, and the script ars
		browser.service("/app/a8item/post.do", "_t_", token.group(1));
		// A forward leaves the message and the script in the session, and they appear only when
		// that page is requested next.
		assertEquals("/app/a8list.do", browser.header("Forward"));
		browser.service("/app/a8list.do");
		assertTrue(browser.body(), browser.body().contains("<div id=\"msg\"><div class=\"MS\"><p>Posted</p></div></div>"));
		// The action's script is written after the closing html tag, on a line of its own.
		assertTrue(browser.body().contains("</html>\n<script type=\"text/javascript\">done();</script>"));

		// failed (no token): a forward to aff with the message afm
		browser.service("/app/a8item/post.do");
		assertEquals("/app/a8item.do", browser.header("Forward"));
		browser.service("/app/a8item.do");
		assertTrue(browser.body().contains("<div class=\"ME\"><p>Refused</p></div>"));
		// On failure the success script is not run on the next page.
		assertFalse(browser.body().contains("done();"));

		// arr empty: a redirect; with asf empty, back to the last page shown
		browser.service("/app/a8list/del.do");
		// The Location is relative to /app/a8list/, hence the two steps up, and a8item.do is the
		// page the failure just showed.
		assertEquals("../../app/a8item.do", browser.header("Location"));
	}
}

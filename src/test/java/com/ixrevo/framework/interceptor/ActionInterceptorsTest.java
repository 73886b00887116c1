/*
 * Each test posts to a unit action through TestWeb's browser, with ActionFixture's units loaded,
 * and reads the outcome from the tables, the action result, the redirect header or the session.
 * session() opens a page with the same browser to reach its IxreVoSession, where the interceptors
 * leave invalid fields and error or notice messages. The cases are a denied action of an
 * unpublished unit, required and length checks, row numbers for list rows, every validator with a
 * bad and a good value, a token posted twice, and access log rows that appear only after
 * UserLogger.flush().
 */
package com.ixrevo.framework.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrevo.LangUtil;
import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.log.LogType;
import com.ixrevo.framework.log.UserLogger;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.support.action.ActionFixture;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The action interceptors of interceptors.xml: ACI, ValidationAI, TokenAI, UserLogInterceptor. */
public class ActionInterceptorsTest {

	@BeforeClass
	public static void load() throws Exception {
		ActionFixture.load();
	}

	private static IxreVoSession session(TestWeb.Browser browser) throws Exception {
		// Any page of the same browser shares its session, so opening a8item is enough to read
		// what the previous action left there.
		return ActionContextHelper.getSession(browser.open("/app/a8item.do"));
	}

	@Test
	public void anActionOfAnUnpublishedUnitIsDeniedToAVisitor() throws Exception {
		TestDB.sql("delete from A8_ITEM where id='h1'");
		TestWeb.Browser browser = new TestWeb.Browser();
		ActionContext ac = browser.service("/app/a8hidden/save.do", "a8hidden.", "1", "a8hidden.id", "h1");
		assertFalse(ac.getActionResult().isSuccessful());
		// The denial redirects relative to the action's path, two levels up to the denied page.
		assertEquals("../../app/denied.do", browser.header("Location"));
		assertEquals(0, TestDB.db().query("select id from A8_ITEM where id='h1'").size());
	}

	@Test
	public void requiredAndTooLongFieldsAreMarkedInvalidAndNothingIsSaved() throws Exception {
		TestDB.sql("delete from A8_ITEM where id like 'v%'");
		TestWeb.Browser browser = new TestWeb.Browser();
		// 22 characters against a limit of 20, the two numbers the too_long message is built with
		// below.
		String id = "v123456789012345678901";
		// Name is posted empty, so two checks fail and no row is written.
		ActionContext ac = browser.service("/app/a8item/save.do", "a8item.", "1", "a8item.id", id, "a8item.name", "");
		assertEquals("0", TestDB.db().query("select count(*) from A8_ITEM where id like 'v%'").getRow(0).get(0));

		IxreVoSession session = session(browser);
		MapList invalid = session.getInvalidFields().get("a8item");
		// Invalid fields are marked with an empty value in the unit's first row.
		assertEquals("", invalid.getRow(0).get("id"));
		assertEquals("", invalid.getRow(0).get("name"));
		String tooLong = LangUtil.get(ac, "adm", "validation.too_long", new String[] { "22", "20" });
		assertEquals(Arrays.asList("Id (" + id + "): " + tooLong, "Name: " + LangUtil.get(ac, "adm", "validation.notnull")),
				session.getMessage().getError());
	}

	@Test
	public void rowsOfAListAreNumberedInTheMessagesAndDeletedRowsAreNotChecked() throws Exception {
		TestDB.sql("delete from A8_ORD where id='o2'");
		// Each 'a8line.' marker starts a line row: the second row's qty x fails, while the third
		// row, marked 3, is treated as deleted and its qty y is not checked.
		TestWeb.Browser browser = new TestWeb.Browser();
		// ELEMENT.av "a8ord,a8line": the order and its lines, whose qty has the long validator
		ActionContext ac = browser.service("/app/a8ord/save.do", "a8ord.", "1", "a8ord.id", "o2", "a8line.", "1",
				"a8line.qty", "2", "a8line.", "1", "a8line.qty", "x", "a8line.", "3", "a8line.qty", "y");
		assertEquals(0, TestDB.db().query("select id from A8_ORD where id='o2'").size());
		IxreVoSession session = session(browser);
		// The message counts rows from 1 while getRow(1) counts from 0; both point at the second
		// line.
		assertEquals(Arrays.asList("Qty[2] (x): " + LangUtil.get(ac, "adm", "validation.invalid_long")),
				session.getMessage().getError());
		assertEquals("", session.getInvalidFields().get("a8line").getRow(1).get("qty"));
	}

	/** {element, bad value, good value}; the compare validators read d2, t2 and ts2 of the same form. */
	private static final String[][] VALUES = { { "d", "2021-05-01", "2020-06-01" }, { "t", "25:99:00", "10:30:00" },
			{ "ts", "x", "2020-06-01 10:30:00" }, { "l", "11", "5" }, { "dec", "1.2.3", "3.14" },
			{ "em", "a@", "a@b.com" }, { "kw", "please drop it", "keep" }, { "rw", "Admin", "alice" },
			{ "ms", "a", "a,b" }, { "msmin", "a", "a,b,c" }, { "msmax", "a,b,c", "a,b" },
			{ "dc", "2020-06-05", "2020-05-01" }, { "tc", "09:00:00", "11:00:00" },
			{ "tsc", "2020-06-02 00:00:00", "2020-06-01 00:00:00" } };

	/**
	 * form(1) gives every bad value and form(2) every good one; with 14 VALUES rows each form has
	 * 6 + 2 × 14 = 34 entries.
	 */
	private static String[] form(int column) {
		List<String> form = new ArrayList<String>(Arrays.asList("a8val.d2", "2020-06-01", "a8val.t2", "10:00:00",
				"a8val.ts2", "2020-06-01 00:00:00"));
		for (String[] v : VALUES) {
			form.add("a8val." + v[0]);
			form.add(v[column]);
		}
		return form.toArray(new String[form.size()]);
	}

	@Test
	public void eachValidatorRefusesABadValueAndPassesAGoodOne() throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		browser.service("/app/a8val/check.do", form(1));
		IxreVoSession session = session(browser);
		Map<String, String> row = session.getInvalidFields().get("a8val").getRow(0).toMap();
		for (String[] v : VALUES) {
			assertTrue(v[0], row.containsKey(v[0]));
		}
		// Exactly one invalid field per VALUES row, so none of d2, t2 or ts2 was marked.
		assertEquals(VALUES.length, row.size());

		browser.service("/app/a8val/check.do", form(2));
		session = session(browser);
		// With all good values no invalid row is left for a8val and no error message is set.
		assertNull(session.getInvalidFields().get("a8val"));
		assertEquals(0, session.getMessage().getError().size());
	}

	@Test
	public void aFormPostedTwiceWithTheSameTokenIsRefusedTheSecondTime() throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		// Opening the form puts a new token in its hidden _t_ field.
		browser.service("/app/a8item.do", "m", "a");
		Matcher token = Pattern.compile("name=\"_t_\" value=\"([^\"]+)\"").matcher(browser.body());
		assertTrue(token.find());

		ActionContext ac = browser.service("/app/a8item/post.do", "_t_", token.group(1));
		assertTrue(ac.getActionResult().isSuccessful());

		// The same token a second time fails and leaves the invalid-token notice in the session.
		ac = browser.service("/app/a8item/post.do", "_t_", token.group(1));
		assertFalse(ac.getActionResult().isSuccessful());
		assertEquals(Arrays.asList(LangUtil.get(ac, "adm", "action.invalid_token")),
				session(browser).getMessage().getNotice());
	}

	@Test
	public void actionsAndPagesWriteTheirAccessLogRowsWhenTheBufferFlushes() throws Exception {
		// Flushes what earlier tests buffered before the delete, so only this test's rows remain.
		UserLogger.flush();
		TestDB.sql("delete from ACCESSLOG where unitid like 'a8%'");
		TestWeb.Browser browser = new TestWeb.Browser();
		browser.service("/app/a8item.do", "m", "a");
		browser.service("/app/a8list/del.do");
		String sql = "select type, unitid, elementid, ok from ACCESSLOG where unitid like 'a8%' order by type";
		// Until flushed nothing is written: the rows are held in UserLogger's buffer.
		assertEquals(0, TestDB.db().query(sql).size());

		UserLogger.flush();
		MapList log = TestDB.db().query(sql);
		// Ordered by type, the page view comes before the del action, which is logged with ok=1.
		assertEquals(2, log.size());
		assertEquals(Integer.toString(LogType.VIEW), log.getRow(0).get("type"));
		assertEquals("a8item", log.getRow(0).get("unitid"));
		assertEquals(Integer.toString(LogType.ACTION), log.getRow(1).get("type"));
		assertEquals("del", log.getRow(1).get("elementid"));
		assertEquals("1", log.getRow(1).get("ok"));
	}
}

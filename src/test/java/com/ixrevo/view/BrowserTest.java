/*
 * Starts TestServer once and writes the B19_ITEM table and the UNIT, ELEMENT, ENUM, TREE and FLOW
 * rows the pages are built from. It then reloads the flow, page and mapping caches so the server
 * serves those rows. Each test opens a fresh HtmlUnit Firefox client, loads a page under root and
 * drives it by XPath through at(). It then checks either the page state or the stored row read
 * back with item(). Tests that change config restore it in finally, and the Checked action hands
 * the posted values back to the test through a static field.
 */
package com.ixrevo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.FlowList;
import com.ixrevo.framework.config.Mappings;
import com.ixrevo.framework.config.Pages;
import com.ixrevo.support.Action;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.htmlunit.BrowserVersion;
import org.htmlunit.NicelyResynchronizingAjaxController;
import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.attachment.CollectingAttachmentHandler;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInlineFrame;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTextInput;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The pages in a browser (HtmlUnit) through TestServer: the scripts under common/ with MooTools
 * from Debian, on app units b19* of table B19_ITEM (rows l1..l5 listed two a page, s1..s3 for the
 * suggestion), trees b19t1..b19t7, user b19twin, flow B19F and stamp unit b19stamp.
 */
public class BrowserTest {

	/**
	 * Base URL of the app domain, set once in load and shared by all tests.
	 */
	private static String root;

	/**
	 * A new client for each test, opened in open and closed in close, so cookies and sessions
	 * never carry over between tests.
	 */
	private WebClient client;

	@BeforeClass
	public static void load() throws Exception {
		// start returns the server's base URL, and app/ is the domain of every b19 unit.
		root = TestServer.start() + "app/";
		// The table is dropped and recreated on every run, so rows saved by earlier runs (f1 to
		// f7) cannot clash on the primary key.
		TestDB.sql("drop table if exists B19_ITEM", "create table B19_ITEM (id varchar(20) primary key, name varchar(40),"
				+ " kind varchar(20), tags varchar(40), pick varchar(20), flag int, opts varchar(40), ref varchar(20), pw varchar(100))",
				"insert into B19_ITEM (id, name) values ('l1', 'delta'), ('l2', 'alpha'), ('l3', 'echo'), ('l4', 'bravo'),"
						+ " ('l5', 'charlie'), ('s1', 'Saturn'), ('s2', 'Sirius'), ('s3', 'Vega')");
		// Describes the nine columns to defineTable in the order of names. Only flag (index 5) has
		// a different second field, and only id (index 0) sets the fifth.
		String[][] columns = new String[9][];
		String[] names = { "id", "name", "kind", "tags", "pick", "flag", "opts", "ref", "pw" };
		for (int i = 0; i < names.length; i++) {
			columns[i] = new String[] { names[i], i == 5 ? "12" : "2", null, null, i == 0 ? "1" : null, null };
		}
		TestDB.defineTable("B19_ITEM", null, columns);
		// Every earlier b19 row is deleted first, so each run starts from the same definitions.
		for (String table : new String[] { "UNIT", "ELEMENT" }) {
			TestDB.sql("delete from " + table + " where u like 'b19%'");
		}
		TestDB.sql("delete from ENUMCONFIG where enumid like 'b19%'", "delete from ENUM where enumid like 'b19%'",
				"delete from TREE where tid like 'b19%'", "delete from TREECONFIG where tid like 'b19%'");
		// b19kind is a fixed list of three values: a, b and c. b19sug is query-backed, keeps only
		// the s rows whose name starts with the typed key given as $R{key}, and pairs each name
		// with its id as the value.
		TestDB.sql("insert into ENUMCONFIG (enumid, dm, de) values ('b19kind', 1, null),"
				+ " ('b19sug', 2, 'select name, id value from B19_ITEM where id like ''s%'' and name like ''$R{key}%'' order by id')",
				"insert into ENUM (enumid, id, name, value) values ('b19kind', 1, 'Alpha', 'a'), ('b19kind', 2, 'Beta', 'b'),"
						+ " ('b19kind', 3, 'Gamma', 'c')",
				"insert into UNIT (u, c, y, pp, ma, me, t, ti, ls, ln, lsm, la, g, de) values"
						+ " ('b19form', 1, 1, 1, 1, 1, 'B19_ITEM', 'Item', null, null, null, null, null,"
						+ " 'select * from B19_ITEM where id=''$R{id}'''),"
						+ " ('b19list', 2, 1, 1, 0, 0, 'B19_ITEM', 'Items', 2, '1', 2, null, null,"
						+ " 'select * from B19_ITEM where id like ''l%'' order by id'),"
						+ " ('b19card', 1, 1, 1, 0, 0, null, 'Card', null, null, null, 21, 'g1,One;g2,Two',"
						+ " 'select * from B19_ITEM where id=''l1'''),"
						+ " ('b19trees', 1, 1, 1, 0, 0, null, 'Trees', null, null, null, null, null, null)",
				"insert into ELEMENT (u, eid, c, n, o, r, g, ls, i8, a, aa, ac) values"
						+ " ('b19form', 'id', 1, 'Id', 0, null, null, 0, null, 0, null, null),"
						+ " ('b19form', 'name', 1, 'Name', 1, null, null, 0, null, 0, null, null),"
						+ " ('b19form', 'kind', 43, 'Kind', 2, 'b19kind', null, 0, null, 0, null, null),"
						+ " ('b19form', 'tags', 44, 'Tags', 3, 'b19kind', null, 0, null, 0, null, null),"
						+ " ('b19form', 'pick', 46, 'Pick', 4, 'b19kind', null, 0, null, 0, null, null),"
						+ " ('b19form', 'flag', 52, 'Flag', 5, null, null, 0, null, 0, null, null),"
						+ " ('b19form', 'opts', 53, 'Options', 6, 'b19kind', null, 0, null, 0, null, null),"
						+ " ('b19form', 'ref', 56, 'Ref', 7, 'b19sug', null, 0, null, 0, null, null),"
						+ " ('b19form', 'pw', 20, 'Password', 8, null, null, 0, 1, 0, null, null),"
						+ " ('b19form', 'save', 5, 'Save', 9, null, null, 0, null, 1, 'com.ixrevo.support.action.DefaultAction',"
						+ " 'B19_ITEM,b19form'),"
						+ " ('b19list', 'id', 1, 'Id', 0, null, null, 0, null, 0, null, null),"
						+ " ('b19list', 'name', 1, 'Name', 1, null, null, 1, null, 0, null, null),"
						+ " ('b19list', 'xlssel', 5, 'Export', 2, null, null, 0, null, 1,"
						+ " 'com.ixrevo.support.action.Unit2ExcelSelectAction', null),"
						+ " ('b19card', 'name', 1, 'Name', 0, null, 'g1', 0, null, 0, null, null),"
						+ " ('b19card', 'kind', 1, 'Kind', 1, null, 'g2', 0, null, 0, null, null)");
		// a save whose result is a forward (arr 0); user b19twin; flow B19F on unit b19flow, whose task page
		// is flow.html
		TestDB.sql("insert into ELEMENT (u, eid, c, n, o, a, aa, ac, arr) values ('b19form', 'savef', 5, 'Save', 10, 1,"
				+ " 'com.ixrevo.support.action.DefaultAction', 'B19_ITEM,b19form', 0)",
				"delete from AUSER where userid='b19twin'", "insert into AUSER (userid, loginname, password, username, userlevel,"
						+ " expired) values ('b19twin', 'b19twin', md5('pw'), 'B19 Twin', 1, 0)",
				"delete from FLOW where fid='B19F'", "delete from FLOW_TASK where fid='B19F'",
				"insert into UNIT (u, c, y, pp, t, ti) values ('b19flow', 1, 1, 1, 'B19_ITEM', 'Flow')",
				"insert into ELEMENT (u, eid, c, n, o) values ('b19flow', 'name', 1, 'Name', 0)",
				"insert into FLOW (fid, fname, u, i9) values ('B19F', 'Flow', 'b19flow', 1)",
				"insert into FLOW_TASK (fid, tid, tname, ttype) values ('B19F', 1, 'Apply', 2), ('B19F', 999, 'End', 999)");
		// FlowList is reloaded after B19F is inserted so the flow unit finds its flow.
		FlowList.load(TestDB.db(), "app");
		// Tree types 1, 2, 3, 5 and 6 each get a tree b19t<type> with the same nodes, Root > Alpha
		// > Gamma, where only Gamma links to b19list.do. Each tree is placed in unit b19trees as
		// element t<type>.
		for (String type : new String[] { "1", "2", "3", "5", "6" }) {
			String t = "'b19t" + type + "'";
			TestDB.sql("insert into TREECONFIG (tid, t) values (" + t + ", " + type + ")",
					"insert into TREE (tid, id, pid, n, a, am, ic, o) values (" + t + ", 'r', null, 'Root', null, 0, null, 0),"
							+ " (" + t + ", 'a', 'r', 'Alpha', null, 0, null, 1),"
							+ " (" + t + ", 'c', 'a', 'Gamma', 'b19list.do', 0, null, 2)",
					"insert into ELEMENT (u, eid, c, n, o, r) values ('b19trees', 't" + type + "', 85, 'Tree', " + type + ", " + t
							+ ")");
		}
		// tree b19t7 with check boxes, check-all and moving, in unit b19check with an action that records them,
		// then bar tree b19t2, which sets none of these
		TestDB.sql("insert into TREECONFIG (tid, t, sc, sca, sm, mb, ma) values ('b19t7', 1, 1, 1, 1, 'b19before', 'b19after')",
				"insert into TREE (tid, id, pid, n, am, cv, cc, o) values ('b19t7', 'r', null, 'Root', 0, null, null, 0),"
						+ " ('b19t7', 'a', 'r', 'Alpha', 0, 'va', 'name=''b19ids''', 1), ('b19t7', 'b', 'r', 'Beta', 0, 'vb',"
						+ " 'name=''b19ids''', 2), ('b19t7', 'c', 'a', 'Gamma', 0, 'vc', 'name=''b19ids''', 3)",
				"insert into UNIT (u, c, y, pp, ti) values ('b19check', 1, 1, 1, 'Check')",
				"insert into ELEMENT (u, eid, c, n, o, r, a, aa) values ('b19check', 'tree', 85, 'Tree', 0, 'b19t7', 0, null),"
						+ " ('b19check', 'post', 5, 'Post', 1, null, 1, 'com.ixrevo.view.BrowserTest$Checked'),"
						+ " ('b19check', 'bar', 85, 'Bar', 2, 'b19t2', 0, null)");
		// unit b19stamp, whose stamp (in column tags) is picked from page b19stamps of two images
		TestDB.sql("insert into UNIT (u, c, y, pp, ma, me, t, ti, de) values ('b19stamp', 1, 1, 1, 1, 1, 'B19_ITEM', 'Stamp',"
				+ " 'select * from B19_ITEM where id=''$R{id}'''), ('b19stamps', 1, 1, 1, 0, 0, null, 'Stamps', null)",
				"insert into ELEMENT (u, eid, c, n, o, l, a, aa, ac) values ('b19stamp', 'id', 1, 'Id', 0, null, 0, null, null),"
						+ " ('b19stamp', 'tags', 92, 'Stamp', 1, 'b19stamps.do', 0, null, null),"
						+ " ('b19stamp', 'save', 5, 'Save', 2, null, 1, 'com.ixrevo.support.action.DefaultAction', 'B19_ITEM,b19stamp'),"
						+ " ('b19stamps', 'add', 12, 'Add', 0, '/common/images/tool/add.png', 0, null, null),"
						+ " ('b19stamps', 'print', 12, 'Print', 1, '/common/images/tool/print.png', 0, null, null)");
		// Pages and mappings are reloaded last, so the server sees every unit and element inserted
		// above.
		Pages.reload("app");
		Mappings.reload("app");
	}

	/** Action b19check/post: keeps the values posted as b19ids. */
	public static class Checked implements Action {
		/**
		 * Static so the test can read the values after the post without holding the action; it
		 * keeps only the last post.
		 */
		static List<String> values;

		public ActionContext execute(ActionContext ac) {
			// Every value posted under b19ids, in the order the form sent them.
			values = Arrays.asList(ac.getRequestParameters("b19ids"));
			return ac;
		}
	}

	@Before
	public void open() {
		client = new WebClient(BrowserVersion.FIREFOX);
		// Runs the page's Ajax calls in step with the test, so checks made right after a click see
		// their effect.
		client.setAjaxController(new NicelyResynchronizingAjaxController());
		// Incorrectness warnings from the browser are dropped.
		client.setIncorrectnessListener((message, origin) -> { });
	}

	@After
	public void close() {
		client.close();
	}

	private HtmlPage page(String uri) throws Exception {
		return client.getPage(root + uri);
	}

	private static HtmlElement at(HtmlPage page, String xpath) {
		HtmlElement element = page.getFirstByXPath(xpath);
		// On failure the message carries the whole page as XML.
		assertTrue(xpath + " in " + page.asXml(), element != null);
		return element;
	}

	private static Row item(String id) throws Exception {
		return TestDB.db().query("select * from B19_ITEM where id=?", id, 2).getRow(0);
	}

	@Test
	public void saveButtonSubmitsTheForm() throws Exception {
		HtmlPage page = page("b19form.do?m=a");
		at(page, "//input[@name='b19form.id']").type("f1");
		at(page, "//input[@name='b19form.name']").type("first");
		at(page, "//input[@name='b19form.save']").click();
		// The name is read from the table, not the page, so the check proves the save reached the
		// database.
		assertEquals("first", item("f1").get("name"));
	}

	@Test
	public void fieldsPostTheirValues() throws Exception {
		HtmlPage page = page("b19form.do?m=a");
		at(page, "//input[@name='b19form.id']").type("f2");
		// Clicking the field opens its list in span kind_43c, and choosing Beta stores its value
		// b.
		at(page, "//input[@id='b19form.kind_43']").click();
		at(page, "//span[@id='b19form.kind_43c']/div[.='Beta']").click();
		HtmlSelect tags = (HtmlSelect) at(page, "//select[@class='E44']");
		// Focus and blur wrap the selection so the page's handlers run as they would for a user.
		tags.focus();
		tags.setSelectedAttribute("a", true);
		tags.setSelectedAttribute("c", true);
		tags.blur();
		at(page, "//input[@type='radio' and @value='c']").click();
		at(page, "//span[@onclick='$f52(this)']/input[@type='checkbox']").click();
		at(page, "//span[@class='E53']//input[@value='a']").click();
		at(page, "//span[@class='E53']//input[@value='b']").click();
		at(page, "//input[@name='b19form.save']").click();
		Row row = item("f2");
		// Multiple picks are saved comma-joined in option order, and the ticked flag box is saved
		// as 1.
		assertEquals("b|a,c|c|1|a,b", row.get("kind") + "|" + row.get("tags") + "|" + row.get("pick") + "|" + row.get("flag")
				+ "|" + row.get("opts"));
	}

	@Test
	public void suggestionPicked() throws Exception {
		HtmlPage page = page("b19form.do?m=a");
		at(page, "//input[@name='b19form.id']").type("f3");
		HtmlElement ref = at(page, "//input[@name='b19form.ref_56']");
		// Focus comes before typing so the suggestion script listens. "Si" matches only Sirius,
		// and picking it stores the value s2, not the name.
		ref.focus();
		ref.type("Si");
		at(page, "//div[@class='E56C']/div[.='Sirius']").click();
		at(page, "//input[@name='b19form.save']").click();
		assertEquals("s2", item("f3").get("ref"));
	}

	@Test
	public void encryptedPasswordArrivesAsTyped() throws Exception {
		HtmlPage page = page("b19form.do?m=a");
		at(page, "//input[@name='b19form.id']").type("f4");
		// URI-encoded, longer than one RSA block (126 bytes)
		String typed = "s3cret &+% 密码密码密码密码密码密码密码密码密码密码";
		at(page, "//input[@name='b19form.pw']").type(typed);
		at(page, "//input[@name='b19form.save']").click();
		// The stored text equals what was typed, so page encryption and server decryption
		// round-trip space, &, + and %, across more than one block.
		assertEquals(typed, item("f4").get("pw"));
	}

	/** The Id column of the list's rows. */
	private static List<String> ids(HtmlPage page) {
		List<String> ids = new ArrayList<String>();
		for (Object td : page.getByXPath("//table[@id='u_g_b19list']/tbody/tr/td[3]")) {
			ids.add(((HtmlElement) td).getTextContent());
		}
		return ids;
	}

	@Test
	public void listPageTurnedByLinkAndGo() throws Exception {
		// With two rows a page ordered by id, the second page holds l3 and l4.
		HtmlPage page = at(page("b19list.do"), "//div[@id='u_n_b19list']/p[.='下页']").click();
		assertEquals(Arrays.asList("l3", "l4"), ids(page));
		HtmlElement go = at(page, "//div[@id='u_n_b19list']//input[@type='text']");
		// Five rows make three pages, so go to page 9 returns the same page. setText replaces the
		// typed text, whereas type would append to it, and page 3 holds only l5.
		go.type("9");
		assertEquals(page, at(page, "//div[@id='u_n_b19list']//input[@value='go']").click());
		((HtmlTextInput) go).setText("3");
		page = at(page, "//div[@id='u_n_b19list']//input[@value='go']").click();
		assertEquals(Arrays.asList("l5"), ids(page));
	}

	/** Clicks the list's export of the selected rows; the sheet it downloads. */
	private HSSFSheet exportSelected(HtmlPage page) throws Exception {
		CollectingAttachmentHandler attachments = new CollectingAttachmentHandler();
		// The handler is set before the click so the download is collected rather than opened. The
		// first collected attachment is the sheet.
		client.setAttachmentHandler(attachments);
		at(page, "//input[@name='b19list.xlssel']").click();
		Page xls = attachments.getCollectedAttachments().get(0).getPage();
		return new HSSFWorkbook(xls.getWebResponse().getContentAsStream()).getSheetAt(0);
	}

	@Test
	public void selectedRowsExported() throws Exception {
		HtmlPage page = page("b19list.do");
		// Select-all ticks both rows of the page, and unticking the first row must clear the
		// select-all box.
		at(page, "//input[@id='_sa_']").click();
		at(page, "//table[@id='u_g_b19list']/tbody/tr[1]//input[@type='checkbox']").click();
		assertEquals("off", ((HtmlCheckBoxInput) at(page, "//input[@id='_sa_']")).isChecked() ? "on" : "off");
		HSSFSheet sheet = exportSelected(page);
		// Three rows in all, and the last row (index 2) holds l2, the only row still ticked.
		assertEquals(3, sheet.getLastRowNum() + 1);
		assertEquals("l2", sheet.getRow(2).getCell(0).toString());
		// the list stays; its page links post to the list again, not to the export
		assertEquals(Arrays.asList("l3", "l4"), ids(at(page, "//div[@id='u_n_b19list']/p[.='下页']").click()));
	}

	@Test
	public void headerSortOrdersTheRows() throws Exception {
		HtmlPage page = page("b19list.do");
		// The sort orders only the rows of the current page. Ascending by name puts alpha (l2)
		// before delta (l1), and a second click reverses the order.
		HtmlElement name = at(page, "//td[.='Name']");
		name.click();
		assertEquals(Arrays.asList("l2", "l1"), ids(page));
		name.click();
		assertEquals(Arrays.asList("l1", "l2"), ids(page));
	}

	@Test
	public void cardTabShown() throws Exception {
		HtmlPage page = page("b19card.do");
		// Group g2 starts hidden. Pressing its tab shows g2, hides g1, and records g2 in the
		// hidden card_init_b19card input.
		assertEquals(false, at(page, "//tr[@id='g2']").isDisplayed());
		at(page, "//a[@id='g2']").mouseDown();
		assertEquals(true, at(page, "//tr[@id='g2']").isDisplayed());
		assertEquals(false, at(page, "//tr[@id='g1']").isDisplayed());
		assertEquals("g2", at(page, "//input[@name='card_init_b19card']").getAttribute("value"));
	}

	@Test
	public void treesShowTheirNodesAndFollowLinks() throws Exception {
		// Each pair is the container of one tree type and the node to click to open Alpha; the
		// type-6 tree shows Alpha as a div. The page is reloaded for each tree. Gamma is hidden
		// until Alpha opens, and clicking Gamma follows its link to b19list.do.
		String[][] trees = { { "//div[@class='tree']", "//a[.='Alpha']" }, { "//div[@class='tree-bar']", "//a[.='Alpha']" },
				{ "//div[@class='tree-nav']", "//a[.='Alpha']" }, { "//div[@id='app_b19t5_r']", "//a[.='Alpha']" },
				{ "//div[@id='_tl_b19t6']", "//div[.='Alpha']" } };
		for (String[] tree : trees) {
			HtmlPage page = page("b19trees.do");
			HtmlElement gamma = at(page, tree[0] + "//a[.='Gamma']");
			assertEquals(tree[0], false, gamma.isDisplayed());
			at(page, tree[0] + tree[1]).click();
			assertEquals(tree[0], true, gamma.isDisplayed());
			assertEquals(root + "b19list.do", ((HtmlPage) gamma.click()).getUrl().toString());
		}
	}

	@Test
	public void pageAfterAForwardLoadsItsScriptsAndSaves() throws Exception {
		HtmlPage page = page("b19form.do?m=a");
		at(page, "//input[@name='b19form.id']").type("f5");
		// savef forwards, so the page URL becomes b19form.do without m=a. The second save, made on
		// the forwarded page, shows its scripts were loaded there.
		page = at(page, "//input[@name='b19form.savef']").click();
		assertEquals(root + "b19form.do", page.getUrl().toString());
		at(page, "//input[@name='b19form.id']").type("f6");
		at(page, "//input[@name='b19form.name']").type("sixth");
		at(page, "//input[@name='b19form.savef']").click();
		assertEquals("sixth", item("f6").get("name"));
	}

	@Test
	public void enUsBrowserGetsTheEnglishTexts() throws Exception {
		// Both browsers log in as b19twin. The first login succeeds without a prompt. The second
		// browser is asked once, in English for the Firefox client's language, whether to end the
		// other session.
		TestDB.config("v07", "1", "v04", "3");
		WebClient second = new WebClient(BrowserVersion.FIREFOX);
		try {
			List<String> asked = new ArrayList<String>();
			// add returns true, so the confirm is answered yes.
			second.setConfirmHandler((page, message) -> asked.add(message));
			for (WebClient browser : new WebClient[] { client, second }) {
				HtmlPage page = browser.getPage(TestServer.start() + "adm/login.do");
				at(page, "//input[@name='login.loginname']").type("b19twin");
				at(page, "//input[@name='login.password']").type("pw");
				at(page, "//input[@name='login.login']").click();
			}
			assertEquals(Arrays.asList("This user is logged in elsewhere. End that session and log in here?"), asked);
		} finally {
			second.close();
			TestDB.resetConfig();
		}
	}

	@Test
	public void selectionAfterASortExportsTheTickedRows() throws Exception {
		HtmlPage page = page("b19list.do");
		// After sorting, the first row is alpha (l2). The export holding l2 shows the selection
		// follows the row, not its position, and the page keeps its sorted order afterwards.
		at(page, "//td[.='Name']").click();
		at(page, "//table[@id='u_g_b19list']/tbody/tr[1]//input[@type='checkbox']").click();
		HSSFSheet sheet = exportSelected(page);
		assertEquals(3, sheet.getLastRowNum() + 1);
		assertEquals("l2", sheet.getRow(2).getCell(0).toString());
		assertEquals(Arrays.asList("l2", "l1"), ids(page));
	}

	@Test
	public void taskPageLoadsTheFlowStylesheet() throws Exception {
		client.getOptions().setThrowExceptionOnFailingStatusCode(false); // the flow tail script is not written
		HtmlPage page = page("b19flow.do");
		// The href is relative, so it is resolved against the page before it is fetched.
		String css = at(page, "//link[contains(@href, 'flow.css')]").getAttribute("href");
		assertEquals(200, client.getPage(page.getFullyQualifiedUrl(css)).getWebResponse().getStatusCode());
	}

	@Test
	public void treeBoxesCheckedAllOrOnePostWithTheForm() throws Exception {
		HtmlPage page = page("b19check.do");
		// Check-all ticks every b19ids box. Unticking vb leaves va and vc, posted in tree order.
		at(page, "//input[@class='tree-check-all']").click();
		for (Object box : page.getByXPath("//input[@name='b19ids']")) {
			assertTrue(((HtmlCheckBoxInput) box).isChecked());
		}
		at(page, "//input[@name='b19ids' and @value='vb']").click();
		at(page, "//input[@name='b19check.post']").click();
		assertEquals(Arrays.asList("va", "vc"), Checked.values);
	}

	@Test
	public void treeNodeMovesWhenTheBeforeInterceptorAllows() throws Exception {
		HtmlPage page = page("b19check.do");
		// Defines the before and after interceptors named in TREECONFIG. before records each move
		// and returns allow.
		page.executeJavaScript("var moves = [], allow = false; function b19before(node, parent) {"
				+ " moves.push('before ' + node.id + ' ' + parent.id); return allow; }"
				+ " function b19after(node, parent) { moves.push('after ' + node.id + ' ' + parent.id); }");
		String gammaChildren = "//a[.='Gamma']/../following-sibling::div[@class='tree-children']";
		// The first drag, with allow false, records only the before call and moves nothing. The
		// second records before, moves Beta under Gamma, then records after.
		for (String allow : new String[] { "false", "true" }) {
			page.executeJavaScript("allow = " + allow);
			at(page, "//a[.='Beta']").fireEvent("dragstart");
			at(page, "//a[.='Gamma']").fireEvent("drop");
		}
		assertEquals("before app_b19t7_b app_b19t7_c,before app_b19t7_b app_b19t7_c,after app_b19t7_b app_b19t7_c", page.executeJavaScript("moves.join()").getJavaScriptResult());
		// The move shows both in the page, Beta under Gamma's children, and in Tree.nodes.
		at(page, gammaChildren + "//a[.='Beta']");
		assertEquals("app_b19t7_b", page.executeJavaScript("Tree.nodes.app_b19t7_c.children[0].id").getJavaScriptResult());
	}

	@Test
	public void treeAfterACheckAndMoveTreeHasNeither() throws Exception {
		HtmlPage page = page("b19check.do");
		// The bar tree on the same page gets neither check boxes nor drop handlers from b19t7.
		at(page, "//div[@class='tree-bar']//a[.='Alpha']");
		assertEquals(0, page.getByXPath("//div[@class='tree-bar']//input").size());
		assertEquals(0, page.getByXPath("//div[@class='tree-bar']//a[@ondrop]").size());
	}

	@Test
	public void stampPickedInTheDialogIsSaved() throws Exception {
		HtmlPage page = page("b19stamp.do?m=a");
		at(page, "//input[@name='b19stamp.id']").type("f7");
		// Clicking the field opens a MooDialog with b19stamps in an iframe, and the test waits up
		// to two seconds for its scripts.
		at(page, "//span[starts-with(@onclick, '$f92')]").click();
		client.waitForBackgroundJavaScript(2000);
		HtmlPage stamps = (HtmlPage) ((HtmlInlineFrame) at(page, "//div[@class='MooDialog']/iframe")).getEnclosedPage();
		at(stamps, "//img[contains(@src, 'print.png')]").click();
		// Picking the print image closes the dialog and shows the image with a page-relative src.
		assertEquals(null, page.getFirstByXPath("//div[@class='MooDialog']"));
		assertEquals("../common/images/tool/print.png", at(page, "//span[starts-with(@onclick, '$f92')]/img").getAttribute("src"));
		at(page, "//input[@name='b19stamp.save']").click();
		// The saved value is the image's root-relative path.
		assertEquals("/common/images/tool/print.png", item("f7").get("tags"));
	}
}

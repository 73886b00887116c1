/*
 * Builds, once per JVM, the database data the action tests work on. It creates the A8_* tables,
 * writes their T/C metadata and clears every a8 row in UNIT, ELEMENT, ENUMCONFIG and ENUM. It then
 * runs the ROWS statements and reloads the mappings and pages of domain app. load is synchronized
 * and guarded by a static flag, so concurrent or repeated callers run the setup once, yet every
 * call still starts the web test environment. act and quote build the value tuples appended to the
 * ACTION insert.
 */
package com.ixrevo.support.action;

import com.ixrevo.framework.config.Mappings;
import com.ixrevo.framework.config.Pages;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;

/**
 * Fixture of the action jobs: business tables A8_* with their T/C rows, and the UNIT and ELEMENT
 * rows of units a8* in domain app, whose a=1 elements are the actions; inserted once per JVM.
 */
public final class ActionFixture {

	/**
	 * The flag is set only at the end of load, so a load that throws is retried in full on the
	 * next call.
	 */
	private static boolean loaded;

	/**
	 * These 17 columns must match the 17 values of every tuple, both the literal ones in ROWS and
	 * those built by act.
	 */
	private static final String ACTION = "insert into ELEMENT (u, eid, c, a, b, n, aa, ac, av, c1, ata, arr, asm, afm,"
			+ " asf, aff, ars) values ";

	public static synchronized void load() throws Exception {
		// Called before the flag check so every caller gets a started web environment, even when
		// the data already exists.
		TestWeb.start();
		if (loaded) {
			return;
		}
		// Dropping first lets a new JVM recreate the tables with empty contents.
		TestDB.sql("drop table if exists A8_ITEM", "drop table if exists A8_ORD", "drop table if exists A8_LINE",
				"drop table if exists A8_FILE",
				"create table A8_ITEM (id varchar(20) primary key, name varchar(20), price decimal(10,2), ver varchar(36))",
				"create table A8_ORD (id varchar(20) primary key, title varchar(40))",
				"create table A8_LINE (lid int auto_increment primary key, oid varchar(20), qty int)",
				"create table A8_FILE (id varchar(20) primary key, img blob, imgfilename varchar(200),"
						+ " imgcontenttype varchar(100))");
		// {c, dt, g, gr, pk, uk}: dt 2 varchar, 12 integer, 23 decimal, 43 blob, 71 disk file;
		// g 1 UUID, a new version on every save
		TestDB.defineTable("A8_ITEM", "ver", new String[] { "id", "2", null, null, "1", null },
				new String[] { "name", "2", null, null, null, null }, new String[] { "price", "23", null, null, null, null },
				new String[] { "ver", "2", "1", null, null, null });
		// A8_ORD and A8_LINE are both named in the command of the a8ord save action in ROWS.
		TestDB.defineTable("A8_ORD", null, new String[] { "id", "2", null, null, "1", null },
				new String[] { "title", "2", null, null, null, null });
		// lid is the primary key with generator 0, so its value comes from the auto_increment
		// column.
		TestDB.defineTable("A8_LINE", null, new String[] { "lid", "12", "0", null, "1", null },
				new String[] { "oid", "2", null, null, null, null }, new String[] { "qty", "12", null, null, null, null });
		// doc, with data type 71, has no column in A8_FILE, while img is stored in the blob column
		// beside imgfilename and imgcontenttype.
		TestDB.defineTable("A8_FILE", null, new String[] { "id", "2", null, null, "1", null },
				new String[] { "doc", "71", null, null, null, null }, new String[] { "img", "43", null, null, null, null },
				new String[] { "imgfilename", "2", null, null, null, null },
				new String[] { "imgcontenttype", "2", null, null, null, null });
		// Earlier a8 rows are deleted so the inserts in ROWS do not clash with rows from a
		// previous JVM.
		TestDB.sql("delete from UNIT where u like 'a8%'", "delete from ELEMENT where u like 'a8%'",
				"delete from ENUMCONFIG where enumid like 'a8%'", "delete from ENUM where enumid like 'a8%'");
		// ROWS is a static final field filled when the class is initialised, so it is ready here
		// even though it is declared below.
		TestDB.sql(ROWS);
		// Reloading after the inserts lets domain app see the new units and elements; a reload
		// before them would read the old rows.
		Mappings.reload("app");
		Pages.reload("app");
		loaded = true;
	}

	/**
	 * The statements run in order: units, then elements and enumeration configs, then the action
	 * rows, and last the updates that depend on rows inserted before them. Quotes inside the SQL
	 * literals are doubled, so the $R{...} placeholders are stored with single quotes and
	 * otherwise unchanged. The ACTION insert ends with the act tuples, each followed by a comma,
	 * and replaceFirst removes the comma after the last one so the statement is valid.
	 */
	private static final String[] ROWS = {
			"insert into UNIT (u, c, y, pp, ma, me, t, ti, de, lsc) values"
					+ " ('a8item', 1, 1, 1, 1, 1, 'A8_ITEM', 'Item', 'select * from A8_ITEM where id=''$R{id}''', null),"
					+ " ('a8list', 2, 1, 1, 0, 0, 'A8_ITEM', 'Items', 'select * from A8_ITEM where id like ''e%'' order by id',"
					+ " 'price;name,Sum'),"
					+ " ('a8ord', 1, 1, 1, 1, 1, 'A8_ORD', 'Order', null, null),"
					+ " ('a8line', 2, 1, 0, 1, 1, 'A8_LINE', 'Lines', null, null),"
					+ " ('a8file', 1, 1, 1, 1, 1, 'A8_FILE', 'File', null, null),"
					+ " ('a8val', 1, 1, 1, 1, 1, null, 'Validators', null, null)",
			"update UNIT set ls=2 where u='a8list'",
			"insert into UNIT (u, c, y, pp, ti, t, lqu, de) values ('a8link', 1, 1, 1, 'Link', null, null, null),"
					+ " ('a8q', 3, 1, 1, 'Find', null, null, null),"
					+ " ('a8enc', 1, 1, 1, 'Secret', 'A8_ITEM', null, null),"
					+ " ('a8hidden', 1, 0, 1, 'Unpublished', 'A8_ITEM', null, null),"
					+ " ('a8ql', 2, 1, 1, 'Found', 'A8_ITEM', 'a8q', 'select * from A8_ITEM where id like ''j%'' order by id')",
			"insert into ELEMENT (u, eid, c, o, n, i8) values ('a8q', 'name', 1, 0, 'Name', null),"
					+ " ('a8ql', 'name', 1, 0, 'Name', null), ('a8enc', 'id', 1, 0, 'Id', null),"
					+ " ('a8enc', 'name', 20, 1, 'Secret', 1)",
			// enumerations from the rows j* of A8_ITEM whose names start with a request value
			"insert into ENUMCONFIG (enumid, dm, de) values"
					+ " ('a8sug', 2, 'select name, id value from A8_ITEM where id like ''j%'' and name like ''$R{key}%'' order by id'),"
					+ " ('a8sub', 2, 'select name, id value from A8_ITEM where id like ''j%'' and name like ''$R{a8link.first}%''"
					+ " order by id')",
			"insert into ELEMENT (u, eid, c, o, n, r) values ('a8link', 'first', 1, 0, 'First', null),"
					+ " ('a8link', 'second', 42, 1, 'Second', 'a8sub')",
			"insert into ELEMENT (u, eid, c, o, n, vr, v2, vv, ve) values"
					+ " ('a8item', 'id', 1, 0, 'Id', 1, 20, null, null),"
					+ " ('a8item', 'name', 1, 1, 'Name', 1, 10, null, null),"
					+ " ('a8item', 'price', 1, 2, 'Price', 0, null, '2', null),"
					+ " ('a8list', 'id', 1, 0, 'Id', 0, null, null, null),"
					+ " ('a8list', 'name', 1, 1, 'Name', 0, null, null, null),"
					+ " ('a8list', 'price', 1, 2, 'Price', 0, null, '2', null),"
					+ " ('a8ord', 'id', 1, 0, 'Id', 1, null, null, null),"
					+ " ('a8ord', 'title', 1, 1, 'Title', 0, null, null, null),"
					+ " ('a8line', 'qty', 1, 0, 'Qty', 0, null, '1', null),"
					+ " ('a8file', 'id', 1, 0, 'Id', 0, null, null, null),"
					+ " ('a8file', 'doc', 25, 1, 'Doc', 0, null, null, null),"
					+ " ('a8file', 'img', 25, 2, 'Image', 0, null, null, null)",
			// one element for each validator bean (ELEMENT.vv, expression ve), validated by a8val/check
			"insert into ELEMENT (u, eid, c, o, n, vv, ve) values ('a8val', 'd', 1, 0, 'D', '3', '[2020-01-01,2020-12-31]'),"
					+ " ('a8val', 't', 1, 1, 'T', '4', null), ('a8val', 'ts', 1, 2, 'TS', '5', null),"
					+ " ('a8val', 'l', 1, 3, 'L', '1', '[1,10]'), ('a8val', 'dec', 1, 4, 'Dec', '2', null),"
					+ " ('a8val', 'em', 1, 5, 'Em', '6', null), ('a8val', 'kw', 1, 6, 'Kw', '7', 'drop,delete'),"
					+ " ('a8val', 'rw', 1, 7, 'Rw', '8', 'admin,root'), ('a8val', 'ms', 1, 8, 'Ms', '21', '2'),"
					+ " ('a8val', 'msmin', 1, 9, 'Min', '22', '2'), ('a8val', 'msmax', 1, 10, 'Max', '23', '2'),"
					+ " ('a8val', 'dc', 1, 11, 'Dc', '11', '<(a8val.d2,End)'), ('a8val', 'd2', 1, 12, 'D2', null, null),"
					+ " ('a8val', 'tc', 1, 13, 'Tc', '12', '>(a8val.t2,Start)'), ('a8val', 't2', 1, 14, 'T2', null, null),"
					+ " ('a8val', 'tsc', 1, 15, 'Tsc', '13', '<=(a8val.ts2,End)'), ('a8val', 'ts2', 1, 16, 'Ts2', null, null)",
			ACTION + "('a8item', 'post', 5, 1, 0, 'Post', null, null, null, null, 1, 0, 'Posted', 'Refused', '/app/a8list.do',"
					+ " '/app/a8item.do', 'done()'),"
					+ " ('a8item', 'save', 5, 1, 0, 'Save', 'com.ixrevo.support.action.DefaultAction', 'A8_ITEM,a8item',"
					+ " 'a8item', null, null, null, 'Saved', null, null, null, null),"
					+ " ('a8link', 'ajax', 5, 1, 0, 'Ajax', 'com.ixrevo.support.action.AjaxAction', null, null,"
					+ " 'box1,app,a8item', null, null, null, null, null, null, null)," + act("a8val", "check", null, null, "a8val")
					+ act("a8item", "method", "support.action.DefaultAction#doAction", "A8_ITEM,a8item", null)
					+ act("a8item", "nosuch", "support.action.DefaultAction#nosuch", "A8_ITEM,a8item", null)
					+ act("a8list", "del", null, "A8_ITEM,a8list", null)
					+ act("a8ord", "save", null, "A8_ORD(A8_LINE:id=oid),a8ord;A8_LINE,a8line,oid=a8ord.id", "a8ord,a8line")
					+ act("a8hidden", "save", null, "A8_ITEM,a8hidden", null) + act("a8enc", "save", null, "A8_ITEM,a8enc", null)
					+ act("a8list", "xls", "support.action.Unit2ExcelAction", null, null)
					+ act("a8list", "xlsall", "support.action.Unit2ExcelAllAction", null, null)
					+ act("a8list", "xlssel", "support.action.Unit2ExcelSelectAction", null, null)
					+ act("a8list", "pdf", "support.action.Unit2PdfAction", null, null)
					+ act("a8list", "pdfall", "support.action.Unit2PdfAllAction", null, null)
					+ act("a8list", "pdfsel", "support.action.Unit2PdfSelectAction", null, null)
					+ act("a8file", "save", null, "A8_FILE,a8file", "a8file")
					+ act("a8file", "out", "support.action.FileOutAction", null, null)
					+ act("a8file", "url", "support.action.URLDownloadAction", null, null)
					+ act("a8link", "suggest", "framework.util.SuggestionAction", null, null)
					+ act("a8link", "linksel", "framework.util.LinkSelectAction", null, null)
					+ act("a8link", "back", "support.action.BackAction", null, null) + act("a8q", "find", null, null, null)
					+ act("a8q", "clear", "support.action.ClearAction", null, null).replaceFirst(",$", ""),
			// the file elements are also the actions that download their files
			"update ELEMENT set a=1, aa='com.ixrevo.support.action.FileDownloadAction' where u='a8file' and eid in ('doc', 'img')",
			"update ELEMENT set c=2, d='/a8.txt' where u='a8file' and eid='out'", };

	/** An action button: ELEMENT.aa under com.ixrevo (null: the default action, DefaultAction), ac and av. */
	private static String act(String unit, String id, String action, String command, String validate) {
		// Builds one ELEMENT tuple with c 5, a 1, b 0 and n equal to the id, then aa, ac and av
		// from action, command and validate, followed by eight nulls. The action gets the
		// com.ixrevo. prefix, so "support.action.BackAction" becomes
		// com.ixrevo.support.action.BackAction. The trailing comma joins the tuple to the next
		// one.
		return " ('" + unit + "', '" + id + "', 5, 1, 0, '" + id + "', " + quote(action == null ? null : "com.ixrevo." + action)
				+ ", " + quote(command) + ", " + quote(validate) + ", null, null, null, null, null, null, null, null),";
	}

	/**
	 * Gives the SQL null keyword for null; any other value is wrapped in single quotes as given.
	 */
	private static String quote(String value) {
		return value == null ? "null" : "'" + value + "'";
	}

	/**
	 * Only static members are used, and the private constructor keeps the class from being
	 * instantiated.
	 */
	private ActionFixture() {
	}
}

/*
 * Builds, once per JVM, the database state that the view tests render from: a twelve-row table
 * V7_ITEM, plus unit, element, enum, chart, tree, language, variable and user rows whose keys all
 * start with v7. load() starts the test web container on every call. Only the first call recreates
 * V7_ITEM, deletes earlier v7 rows, inserts the new ones and reloads the page, variable and
 * language caches so requests see them. Test classes call load() from @BeforeClass, then render
 * units through Visitor.
 */
package com.ixrevo.view;

import com.ixrevo.LangUtil;
import com.ixrevo.Var;
import com.ixrevo.framework.config.Pages;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;

/**
 * Fixture of the view jobs: business table V7_ITEM (12 rows) with its T/C rows, and the metadata
 * rows (UNIT, ELEMENT, ENUM, CHART, TREE, LANG...) of the pages v7*, inserted once per JVM.
 */
public final class ViewFixture {

	/** The form layouts of FormUnitWriter.getGrid (UNIT.la). */
	public static final int[] LAYOUTS = { 0, 1, 2, 3, 4, 6, 7, 9, 11, 12, 21, 22, 25 };

	/** The components.xml chart ids: JFreeChart classes, then FusionCharts classes. */
	public static final String[] CHARTS = { "areajfc", "barjfc", "linejfc", "line3djfc", "piejfc", "pie3djfc",
			"stackedareajfc", "stackedbarjfc", "stackedbar3djfc", "area2d", "bar2d", "candlestick", "column2d",
			"column3d", "doughnut", "funnel", "line2d", "linecolumn2d", "linecolumn3d", "pie2d", "pie3d",
			"stackedarea2d", "stackedbar2d", "stackedcolumn2d", "stackedcolumn3d" };

	/**
	 * Guards the one-time setup and is only touched inside the synchronized load(). It becomes
	 * true only after every insert and reload has run, so a failed setup is redone in full by the
	 * next call.
	 */
	private static boolean loaded;

	public static synchronized void load() throws Exception {
		TestWeb.start();
		if (loaded) {
			return;
		}
		// Dropping and recreating gives the table exactly the twelve rows below, even when the
		// database keeps data between runs.
		TestDB.sql("drop table if exists V7_ITEM", "create table V7_ITEM (id int primary key, name varchar(40),"
				+ " kind varchar(8), cat varchar(8), price decimal(10,2), made date, note varchar(200), flag int)");
		StringBuilder items = new StringBuilder("insert into V7_ITEM values ");
		for (int i = 1; i <= 12; i++) {
			// Zero-pads to two digits: i=4 gives "04", i=11 gives "11". This keeps the names
			// item01..item12 and the day of month in made well formed.
			String n = (i < 10 ? "0" : "") + i;
			// Worked row for i=4: (4,'item04','a','c1',4000.5,day 04,'note 4',0). Even ids get
			// kind a and odd ids kind b, cat is c plus i%3, price is i*1000 plus .5, and flag is
			// i%2.
			items.append(i == 1 ? "" : ",").append("(").append(i).append(",'item").append(n).append("','")
					.append(i % 2 == 0 ? "a" : "b").append("','c").append(i % 3).append("',").append(i * 1000)
					.append(".5,'2020-01-").append(n).append("','note ").append(i).append("',").append(i % 2).append(")");
		}
		TestDB.sql(items.toString());
		// Registers the column metadata of V7_ITEM. Only id gets "1" in the last filled slot of
		// column(), which that helper names pk.
		TestDB.defineTable("V7_ITEM", null, column("id", "12", "1"), column("name", "2", null),
				column("kind", "2", null), column("cat", "2", null), column("price", "23", null),
				column("made", "31", null), column("note", "2", null), column("flag", "12", null));
		// Clears v7 rows left by an earlier run, so the inserts below are not added on top of
		// them.
		for (String table : new String[] { "UNIT", "ELEMENT" }) {
			TestDB.sql("delete from " + table + " where u like 'v7%'");
		}
		TestDB.sql("delete from ENUMCONFIG where enumid like 'v7%'", "delete from ENUM where enumid like 'v7%'",
				"delete from CHART where cid like 'v7%'", "delete from TREE where tid like 'v7%'",
				"delete from TREECONFIG where tid like 'v7%'", "delete from LANG where id like 'v7%'",
				"delete from AVAR where vid like 'v7%'", "delete from AUSER where userid like 'v7%'");
		// ROWS is declared below load(), but static initialization finishes before any static
		// method runs, so it is already filled here.
		TestDB.sql(ROWS);
		// One form unit v7la<layout> per entry of LAYOUTS. Each has two elements split over the
		// groups g1 and g2, and reads the record id=1.
		for (int layout : LAYOUTS) {
			String u = "'v7la" + layout + "'";
			TestDB.sql("insert into UNIT (u, y, c, la, co, g, de) values (" + u + ", 1, 1, " + layout
					+ ", 2, 'g1,One;g2,Two', 'select * from V7_ITEM where id=1')",
					"insert into ELEMENT (u, eid, c, n, o, g) values (" + u + ", 'name', 1, 'Name', 1, 'g1'), (" + u
							+ ", 'note', 1, 'Note', 2, 'g2')");
		}
		// Four list units v7nav1..v7nav4 with ls=5, differing only in ln. v7nest in ROWS embeds
		// v7nav1.
		for (String navigator : new String[] { "1", "2", "3", "4" }) {
			TestDB.sql("insert into UNIT (u, y, c, ti, ls, ln, de) values ('v7nav" + navigator + "', 1, 2, 'Nav', 5, '"
					+ navigator + "', 'select * from V7_ITEM order by id')",
					"insert into ELEMENT (u, eid, c, n, o) values ('v7nav" + navigator + "', 'name', 1, 'Name', 1)");
		}
		// Collects one v7charts element row per chart, with c=87, its index as order and r naming
		// the CHART row. For i=1 it adds ('v7charts', 'barjfc', 87, 'barjfc', 1, 'v7barjfc').
		StringBuilder charts = new StringBuilder();
		for (int i = 0; i < CHARTS.length; i++) {
			// Every chart shares one query grouped by kind and cat. For kind a and cat c0 the ids
			// are 6 and 12, so y=6000.5+12000.5=18001.00, open and low are 6000.50, and high and
			// close are 12000.50.
			TestDB.sql("insert into CHART (cid, t, n, w, h, de) values ('v7" + CHARTS[i] + "', '" + CHARTS[i]
					+ "', 'Sales', 320, 200, 'select kind r, cat c, sum(price) y, min(price) open, max(price) high,"
					+ " min(price) low, max(price) close from V7_ITEM group by kind, cat order by kind, cat')");
			charts.append(i == 0 ? "" : ",").append("('v7charts', '").append(CHARTS[i]).append("', 87, '")
					.append(CHARTS[i]).append("', ").append(i).append(", 'v7").append(CHARTS[i]).append("')");
		}
		TestDB.sql("insert into UNIT (u, y, c, ti, co) values ('v7charts', 1, 1, 'Charts', 2)",
				"insert into ELEMENT (u, eid, c, n, o, r) values " + charts);
		// For each tree type listed, adds a TREECONFIG row and the same four-node tree (Root over
		// Alpha and Beta, Gamma under Alpha). It also adds an element of v7trees with c=85 and
		// order equal to the type.
		for (String type : new String[] { "1", "2", "3", "5", "6" }) {
			TestDB.sql("insert into TREECONFIG (tid, t) values ('v7t" + type + "', " + type + ")",
					"insert into TREE (tid, id, pid, n, a, am, ic, o) values ('v7t" + type + "', 'r', null, 'Root', null, 0, null, 0),"
							+ " ('v7t" + type + "', 'a', 'r', 'Alpha', 'v7form.do?id=1', 0, 'alpha.gif', 1),"
							+ " ('v7t" + type + "', 'b', 'r', 'Beta', 'doBeta', 1, null, 2),"
							+ " ('v7t" + type + "', 'c', 'a', 'Gamma', 'v7list.do', 0, null, 3)",
					"insert into ELEMENT (u, eid, c, n, o, r) values ('v7trees', 't" + type + "', 85, 'Tree', " + type
							+ ", 'v7t" + type + "')");
		}
		TestDB.sql("insert into UNIT (u, y, c, ti, co) values ('v7trees', 1, 1, 'Trees', 2)");
		// Comes after all unit inserts, including those in ROWS and the loops, so every v7 unit
		// gets pp=1.
		TestDB.sql("update UNIT set pp=1 where u like 'v7%'");
		// The reloads must follow the inserts, or cached pages, variables and language texts would
		// not include the new rows.
		Pages.reload("app");
		Var.reload();
		LangUtil.clear();
		loaded = true;
	}

	/**
	 * Fills six slots: the name, the type and the pk flag, with every other slot null.
	 */
	private static String[] column(String name, String type, String pk) {
		return new String[] { name, type, null, null, pk, null };
	}

	/**
	 * Run in order by a single TestDB.sql call. Doubled quotes escape a quote inside an SQL string
	 * literal, and the $X{...} placeholders stay as text in the rows.
	 */
	private static final String[] ROWS = {
			"insert into ENUMCONFIG (enumid, dm, de) values ('v7kind', 1, null),"
					+ " ('v7cat', 2, 'select cat value, concat(''Cat '', cat) name from V7_ITEM group by cat order by cat'),"
					+ " ('v7sug', 2, 'select name, id value from V7_ITEM where id=''$R{key}''')",
			"insert into ENUM (enumid, id, name, value) values ('v7kind', 1, 'Alpha', 'a'), ('v7kind', 2, 'Beta', 'b')",
			// form unit on one record of V7_ITEM, with an element of each kind
			"insert into UNIT (u, y, c, ma, me, ti, de) values ('v7form', 1, 1, 1, 1, 'Item',"
					+ " 'select t.*, t.id ref, t.kind link from V7_ITEM t where id=$R{id}')",
			"insert into ELEMENT (u, eid, c, n, o, d, r, a) values ('v7form', 'id', 2, 'Id', 0, null, null, null),"
					+ " ('v7form', 'name', 1, 'Name', 1, 'new name', null, null),"
					+ " ('v7form', 'lbl', 0, 'Label', 2, 'label text', null, null),"
					+ " ('v7form', 'kind', 3, 'Kind', 3, 'b', 'v7kind', null),"
					+ " ('v7form', 'cat', 6, 'Cat', 4, 'c2', 'v7cat', null),"
					+ " ('v7form', 'note', 8, 'Note', 5, null, null, null),"
					+ " ('v7form', 'flag', 52, 'Flag', 6, null, null, null),"
					+ " ('v7form', 'pw', 20, 'Password', 7, null, null, null),"
					+ " ('v7form', 'doc', 25, 'File', 8, null, null, null),"
					+ " ('v7form', 'save', 5, 'Save', 9, null, null, 1),"
					+ " ('v7form', 'ref', 56, 'Suggest', 10, null, 'v7sug', null),"
					+ " ('v7form', 'link', 42, 'Linked', 11, null, 'v7kind', null)",
			// list unit: 5 rows a page, checkbox select column, index column, sortable name, formatters
			"insert into UNIT (u, y, c, ti, t, lqu, co, ls, ln, lsm, li, de) values ('v7list', 1, 2, 'Items', 'V7_ITEM',"
					+ " 'v7q', 6, 5, '1', 2, 1, 'select t.*, t.price cur, t.note cut from V7_ITEM t order by id')",
			"insert into ELEMENT (u, eid, c, n, o, ls, i6, c9) values ('v7list', 'name', 1, 'Name', 1, 1, null, null),"
					+ " ('v7list', 'price', 1, 'Price', 2, 0, '5', '#,##0.0'),"
					+ " ('v7list', 'made', 1, 'Made', 3, 0, '3', 'dd/MM/yyyy'),"
					+ " ('v7list', 'cur', 1, 'Currency', 4, 0, '1', '2'),"
					+ " ('v7list', 'cut', 1, 'Cut', 5, 0, '2', '3')",
			// query unit of v7list: name equal, note like, price between, an order element, id with a precision choice
			"insert into UNIT (u, y, c, ti) values ('v7q', 1, 3, 'Find')",
			"insert into ELEMENT (u, eid, c, n, o, qm, cu) values ('v7q', 'name', 1, 'Name', 1, '1', null),"
					+ " ('v7q', 'note', 1, 'Note', 2, '2', null), ('v7q', 'price', 1, 'Price', 3, '4', null),"
					+ " ('v7q', 'sort', 60, 'Order', 4, null, 'name,Name;price,Price'), ('v7q', 'id', 1, 'Id', 5, '3', null)",
			// a list that places the query conditions of v7q itself, with $Q{}
			"insert into UNIT (u, y, c, ti, t, lqu, de) values ('v7qlist', 1, 2, 'Items', 'V7_ITEM', 'v7q',"
					+ " 'select t.* from V7_ITEM t where 1=1 $Q{V7_ITEM,t} order by id')",
			"insert into ELEMENT (u, eid, c, n, o) values ('v7qlist', 'name', 1, 'Name', 1), ('v7qlist', 'note', 1, 'Note', 2)",
			// frameset, JSP redirect, and a form holding the list v7nav1 through a unit element
			"insert into UNIT (u, y, c, pbt, pt, pc) values ('v7frames', 1, 4, 'Frames', null,"
					+ " '<frameset cols=\"30%,*\"><frame src=\"v7form.do?id=$R{id}\"/><frame src=\"v7list.do\"/></frameset>'),"
					+ " ('v7jsp', 1, 9, null, '/jsp/v7.jsp', null)",
			"insert into UNIT (u, y, c, ti, de) values ('v7nest', 1, 1, 'Outer', 'select * from V7_ITEM where id=2')",
			"insert into ELEMENT (u, eid, c, n, o, r) values ('v7nest', 'name', 1, 'Name', 1, null),"
					+ " ('v7nest', 'inner', 80, 'Inner', 2, 'v7nav1')",
			// expressions in a unit's SQL and texts
			"insert into AVAR (vid, vvalue) values ('v7var', 'var value')",
			"insert into LANG (id, v00, v02) values ('v7.hello', '你好', 'Hello'), ('v7.title', '条目', 'Items')",
			"insert into UNIT (u, y, c, ti, de) values ('v7expr', 1, 1, '$L{v7.title}', 'select ''$C{lang}'' c,"
					+ " ''$R{r}'' r, ''$S{v7s}'' s, ''$RS{rs,v7s}'' rs, ''$U{userid}'' u, ''$V{v7var}'' v, t.*"
					+ " from V7_ITEM t where 1=1 $SQL[and id=$R{id}] $SQL[[and kind=''$R{kind}'']] order by id')",
			"insert into ELEMENT (u, eid, c, n, o, d, l) values ('v7expr', 'c', 1, 'C', 1, null, null),"
					+ " ('v7expr', 'r', 1, 'R', 2, null, null), ('v7expr', 's', 1, 'S', 3, null, null),"
					+ " ('v7expr', 'rs', 1, 'RS', 4, null, null), ('v7expr', 'u', 1, 'U', 5, null, null),"
					+ " ('v7expr', 'v', 1, 'V', 6, null, null), ('v7expr', 'name', 11, 'Name', 7, null, 'v7form.do?id=$D{id}'),"
					+ " ('v7expr', 'hello', 1, 'L', 8, '$L{v7.hello}', null)",
			// an unpublished unit, which a developer may see, and a developer
			"insert into UNIT (u, y, c, de) values ('v7debug', 0, 1, 'select * from V7_ITEM where id=2')",
			"insert into ELEMENT (u, eid, c, n, o) values ('v7debug', 'name', 1, 'Name', 1)",
			"insert into AUSER (userid, loginname, username, userlevel) values ('v7dev', 'v7dev', 'Dev', 4)",
	};

	/** One visitor (one session) requesting /app/&lt;unit&gt;.do as service() does. */
	public static class Visitor extends TestWeb.Browser {
		/**
		 * The same Visitor keeps its session across calls, so a value stored in one request can be
		 * read in a later one.
		 */
		public String page(String unit, String... nameValues) throws Exception {
			service("/app/" + unit + ".do", nameValues);
			return body();
		}
	}

	/**
	 * Only static members are used, so no instance is made.
	 */
	private ViewFixture() {
	}
}

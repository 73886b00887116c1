/*
 * Renders page v7trees once in setup and checks the HTML written for each tree type. Trees of
 * types 1 to 3 are written as script trees that differ only in their final call, v7t5 as boxes of
 * links, and v7t6 as nested lists. The shared html field is filled before any test runs and is
 * only read afterwards.
 */
package com.ixrevo.view.tree;

import static org.junit.Assert.assertTrue;

import com.ixrevo.view.ViewFixture;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Unit v7trees holds the trees v7t1, v7t2, v7t3 (default types), v7t5 (box) and v7t6 (list): root Root,
 * link node Alpha with an icon and a child Gamma, and function node Beta.
 */
public class TreeTest {

	/**
	 * Filled once by load and read by every test.
	 */
	private static String html;

	@BeforeClass
	public static void load() throws Exception {
		ViewFixture.load();
		html = new ViewFixture.Visitor().page("v7trees");
	}

	/**
	 * A failure names the missing fragment together with the whole page, so any mismatch shows the
	 * rendered HTML.
	 */
	private static void has(String... fragments) {
		for (String fragment : fragments) {
			assertTrue(fragment + " in " + html, html.contains(fragment));
		}
	}

	@Test
	public void defaultTypesWriteTheScriptTree() {
		String[] calls = { "writeTree", "writeBar", "writeNav" };
		// Tree types 1, 2 and 3 end with writeTree, writeBar and writeNav respectively; calls[type
		// - 1] picks the call for each type.
		for (int type = 1; type <= 3; type++) {
			// Each node's script variable is app_v7t plus the type, an underscore and the node
			// letter, for example app_v7t2_a for Alpha in v7t2.
			String p = "app_v7t" + type + "_";
			// Link nodes pass their URL as a quoted string, while Beta passes doBeta unquoted as a
			// function; a child is added to its parent before that parent is added to the root.
			has("<div oncontextmenu=\"return false\"><script type=\"text/javascript\">var " + p + "r = new Tree(\"" + p
					+ "r\",\"Root\",null,\"\",\"\"); var " + p + "a = new Tree(\"" + p
					+ "a\",\"Alpha\",\"v7form.do?id=1\",\"alpha.gif\",\"\"); var " + p + "c = new Tree(\"" + p
					+ "c\",\"Gamma\",\"v7list.do\",\"\",\"\"); " + p + "a.add(" + p + "c);" + p + "r.add(" + p + "a);var " + p
					+ "b = new Tree(\"" + p + "b\",\"Beta\",doBeta,\"\",\"\"); " + p + "r.add(" + p + "b);" + p + "r."
					+ calls[type - 1] + "();</script></div>");
		}
		// The script and stylesheet includes are checked once for the page, not once per tree.
		has("<script type=\"text/javascript\" src=\"../common/tree/tree.js\"></script>",
				"<link rel=\"stylesheet\" type=\"text/css\" href=\"../common/tree/nav.css\"/>");
	}

	@Test
	public void boxTreeWritesBoxesOfLinks() {
		// Gamma has no icon of its own, so the box tree gives it the default dot.gif; Alpha's
		// child box starts with class box_close.
		has("<div id=\"app_v7t5_r\" class=\"nav-box\"><a class=\"node1\" href=\"v7form.do?id=1\" onmouseup=\"showBox(this,'app_v7t5_a',true)\">"
				+ "<div class=\"text\"><img src=\"alpha.gif\">Alpha</div></a><div id=\"app_v7t5_a\" class=\"box_close\">"
				+ "<a class=\"node2\" href=\"v7list.do\" onmouseup=\"showItem(this)\"><div class=\"text\">"
				+ "<img src=\"../common/tree/box/dot.gif\">Gamma</div></a></div>",
				"<a class=\"node1\" onclick=\"doBeta()\" onmouseup=\"showBox(this,'app_v7t5_b',true)\">",
				"<script type=\"text/javascript\" src=\"../common/tree/box/nav-box.js\"></script>");
	}

	@Test
	public void listTreeWritesNestedLists() {
		// The function node Beta becomes a javascript: link in the list tree.
		has("<div class=\"nav-list\" id=\"_tl_v7t6\"><div class=\"nav-list-box\"><div class=\"title\">Root</div>"
				+ "<ul><li><a href=\"v7form.do?id=1\">Alpha</a><ul><li><a href=\"v7list.do\">Gamma</a></li></ul></li>"
				+ "<li><a href=\"javascript:doBeta()\">Beta</a></li></ul></div></div>"
				+ "<script type=\"text/javascript\">$('_tl_v7t6').addEvent('click', $fNavList);</script>");
	}
}

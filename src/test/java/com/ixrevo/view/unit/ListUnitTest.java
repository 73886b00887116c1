/*
 * Visits list unit v7list, its paging variants v7nav1 to v7nav4, and query unit v7q, and reads the
 * rows shown by matching the item-name cells. Query tests post the query form with the _ru_
 * parameter and then visit the list with the same visitor, because the list reads the query values
 * from the session. The tests cover paging, formatters, filtering, a precision choice that changes
 * the comparison, and sorting.
 */
package com.ixrevo.view.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrevo.view.ViewFixture;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** List unit v7list over V7_ITEM (5 rows a page) and its query unit v7q; paging units v7nav1..4. */
public class ListUnitTest {

	@BeforeClass
	public static void load() throws Exception {
		ViewFixture.load();
	}

	/** The item names of the rows shown. */
	private static List<String> names(String html) {
		List<String> names = new ArrayList<String>();
		// Only cells holding exactly item plus two digits are counted, so header cells and
		// formatted cells are skipped; the names keep page order.
		Matcher m = Pattern.compile("<td>(item\\d\\d)</td>").matcher(html);
		while (m.find()) {
			names.add(m.group(1));
		}
		return names;
	}

	private static void has(String html, String... fragments) {
		for (String fragment : fragments) {
			assertTrue(fragment + " in " + html, html.contains(fragment));
		}
	}

	@Test
	public void rowsComeFromTheSqlWithSelectIndexSortAndFormatters() throws Exception {
		String html = new ViewFixture.Visitor().page("v7list");
		// At 5 rows a page, the first page shows item01 to item05.
		assertEquals("[item01, item02, item03, item04, item05]", names(html).toString());
		// Row id 1 is the second row, so its index cell shows 2 and its class is R2.
		has(html, "<input id=\"_sa_\" type=\"checkbox\" onclick=\"$fSelectAll('v7list',this)\" />",
				"<td onclick=\"$fSort(this,'v7list.name',1)\" style=\"cursor:hand\">Name<img src=\"../common/images/list/s0.png\" /></td>",
				"<tr id=\"1\" class=\"R2\"><td id=\"_i_\" style=\"text-align:center;width:20px;\">2</td>"
						+ "<td style=\"text-align:center;width:20px;\"><span onclick=\"$f52(this)\">"
						+ "<input type=\"hidden\" name=\"_s_v7list\" value=\"0\" /><input type=\"checkbox\" onclick=\"$fResetCheck('v7list')\" />",
				// number #,##0.0, date dd/MM/yyyy, currency 2, cut 3
				"<td>item02</td><td>2,000.5</td><td>02/01/2020</td><td>2,000.50</td><td>not...");
	}

	@Test
	public void eachNavigatorShowsPageTwo() throws Exception {
		// bars[i - 1] holds the expected bar for v7nav i. With 12 rows at 5 a page there are 3
		// pages, and page 2 holds rows 6 to 10.
		String[] bars = { "<p>第2页/共3页</p><p>每页5条/共12条</p><p class=\"NE\" onclick=\"_to(this,1)\">首页</p>",
				"<p>2/3</p><p>5/12</p><img class=\"NE\" onclick=\"_to(this,1)\" src=\"../common/images/list/n0.png\" />",
				"<select name=\"v7nav3.p\" onchange=\"doSubmit()\"><option value=\"1\">1-5</option><option value=\"2\" selected>6-10</option>",
				"<q class=\"NE\" onclick=\"_to(this,1)\" >1</q><q class=\"ND\" >2</q><q class=\"NE\" onclick=\"_to(this,3)\" >3</q>" };
		for (int i = 1; i <= 4; i++) {
			ViewFixture.Visitor visitor = new ViewFixture.Visitor();
			// The page parameter is named after the unit id followed by .p, for example v7nav3.p.
			String html = visitor.page("v7nav" + i, "v7nav" + i + ".p", "2");
			assertEquals("[item06, item07, item08, item09, item10]", names(html).toString());
			has(html, "<div id=\"u_n_v7nav" + i + "\" class=\"N\">", bars[i - 1]);
			// the page is kept in the session
			assertEquals("item06", names(visitor.page("v7nav" + i)).get(0));
		}
	}

	@Test
	public void queryFormWritesEachMode() throws Exception {
		// The empty query form shows a price range as a from field plus a .t to field, a sort
		// select that starts with an empty option, and a sort-order radio.
		String html = new ViewFixture.Visitor().page("v7q");
		has(html, "<input type=\"hidden\" name=\"_ru_\" value=\"app,v7q\" />",
				"<input type=\"text\" name=\"v7q.price\" value=\"\" class=\"E1\" />~<input type=\"text\" name=\"v7q.price.t\"",
				"<select name=\"v7q.sort\" class=\"E3\"><option value=\"\"></option><option value=\"name\">Name</option>",
				"<input type=\"radio\" name=\"v7q.sort.o\" value=\"2\" />");
	}

	/** The query form posts its values with _ru_; the list reads them from the session. */
	private static List<String> query(String... nameValues) throws Exception {
		return names(list(nameValues));
	}

	private static String list(String... nameValues) throws Exception {
		// Two slots are added in front for _ru_ and its value app,v7q, and the caller's name-value
		// pairs follow them.
		String[] parameters = new String[nameValues.length + 2];
		parameters[0] = "_ru_";
		parameters[1] = "app,v7q";
		System.arraycopy(nameValues, 0, parameters, 2, nameValues.length);
		ViewFixture.Visitor visitor = new ViewFixture.Visitor();
		// Posting to v7q stores the values in this visitor's session, and the v7list visit below
		// reads them, so both calls must use the same visitor.
		visitor.page("v7q", parameters);
		return visitor.page("v7list");
	}

	@Test
	public void queryFiltersTheList() throws Exception {
		assertEquals("[item03]", query("v7q.name", "item03").toString());
		// The note filter is not an exact match: note 1 also selects item10, item11 and item12.
		assertEquals("[item01, item10, item11, item12]", query("v7q.note", "note 1").toString());
		// The from value and the .t value bound the price; here the range 2000 to 4000 leaves
		// item02 and item03.
		assertEquals("[item02, item03]", query("v7q.price", "2000", "v7q.price.t", "4000").toString());
		assertEquals("[item05, item06]", query("v7q.price", "5000", "v7q.price.t", "6000.5").toString());
		// a value that matches nothing, or a non-number in the numeric field: the list shows no rows
		for (String[] q : new String[][] { { "v7q.name", "nosuch" }, { "v7q.price", "abc" } }) {
			// The header must still be written when the filter excludes every row, or when the
			// price is not a number.
			String html = list(q);
			has(html, "<td onclick=\"$fSort(this,'v7list.name',1)\" style=\"cursor:hand\">Name");
			assertEquals("[]", names(html).toString());
		}
		// the same through $Q{} in the list's SQL
		ViewFixture.Visitor visitor = new ViewFixture.Visitor();
		// v7qlist applies the same posted values through $Q{} in its own SQL rather than through
		// the list's query unit.
		visitor.page("v7q", "_ru_", "app,v7q", "v7q.price", "2000", "v7q.price.t", "4000");
		assertEquals("[item02, item03]", names(visitor.page("v7qlist")).toString());
		visitor.page("v7q", "_ru_", "app,v7q", "v7q.price", "abc");
		assertEquals("[]", names(visitor.page("v7qlist")).toString());
	}

	@Test
	public void aPrecisionChoiceSetsTheComparison() throws Exception {
		// The precision radio with value 6 is labelled Greater or equal.
		has(new ViewFixture.Visitor().page("v7q"), "<input type=\"radio\" name=\"v7q.id.p\" value=\"6\" />Greater or equal");
		// With precision 6, id 10 selects ids 10 and above; without it only item10 matches, as an
		// equality.
		assertEquals("[item10, item11, item12]", query("v7q.id", "10", "v7q.id.p", "6").toString());
		assertEquals("[item10]", query("v7q.id", "10").toString());
	}

	@Test
	public void orderElementSortsTheList() throws Exception {
		// Sorting by price with order 2 lists from highest to lowest, so the first page runs from
		// item12 down to item08.
		assertEquals("[item12, item11, item10, item09, item08]",
				query("v7q.sort", "price", "v7q.sort.o", "2").toString());
	}
}

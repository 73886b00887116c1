/*
 * Visits form unit v7form over a V7_ITEM record in show, edit and add mode and checks the HTML
 * written for each element type. The mode is chosen by the m parameter. One test shows that a mode
 * given as v7form.m stays in the session for later visits by the same visitor. Another test
 * renders each layout in ViewFixture.LAYOUTS on its own v7la unit. Each test uses a fresh Visitor,
 * except where the kept session is itself under test.
 */
package com.ixrevo.view.unit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrevo.view.ViewFixture;

import org.junit.BeforeClass;
import org.junit.Test;

/** Form unit v7form on a record of V7_ITEM in its three modes, its elements, and the group layouts. */
public class FormUnitTest {

	@BeforeClass
	public static void load() throws Exception {
		ViewFixture.load();
	}

	/**
	 * Every fragment is checked; a failure reports the missing fragment together with the page.
	 */
	private static void has(String html, String... fragments) {
		for (String fragment : fragments) {
			assertTrue(fragment + " in " + html, html.contains(fragment));
		}
	}

	@Test
	public void showModeWritesTheRecordAsText() throws Exception {
		// With no m parameter the unit is in show mode, where values are written as plain text
		// cells and only the id is sent back, as a hidden input.
		String html = new ViewFixture.Visitor().page("v7form", "id", "3");
		has(html, "<input type=\"hidden\" name=\"_u_\" value=\"app,v7form\" />", "<div class=\"UTWT\">Item</div>",
				"<label class=\"E9\">Name</label></td><td>item03</td>", "<td>Beta</td>", "<td>Cat c0</td>",
				"<td>note 3</td>", "<input type=\"hidden\" name=\"v7form.id\" value=\"3\" />");
		// Show mode must not write an input named v7form.name, so the name cannot be edited.
		assertFalse(html, html.contains("name=\"v7form.name\""));
	}

	@Test
	public void editModeWritesTheRecordInEachElement() throws Exception {
		// m=e selects edit mode, so each element writes an input that holds the record's value.
		String html = new ViewFixture.Visitor().page("v7form", "id", "3", "m", "e");
		has(html, "<input type=\"text\" name=\"v7form.name\" value=\"item03\" class=\"E1\" />",
				"<label id=\"v7form.lbl\" class=\"E9\">label text</label>",
				// select over the static enumeration, radio over the SQL one
				"<select name=\"v7form.kind\" class=\"E3\"><option value=\"a\">Alpha</option>"
						+ "<option value=\"b\" selected=\"selected\">Beta</option></select>",
				"<input type=\"radio\" name=\"v7form.cat\" value=\"c0\" checked=\"checked\" />Cat c0"
						+ "<input type=\"radio\" name=\"v7form.cat\" value=\"c1\" />Cat c1",
				"<textarea name=\"v7form.note\" class=\"E8\">note 3</textarea>",
				"<span onclick=\"$f52(this)\"><input type=\"hidden\" name=\"v7form.flag\" value=\"1\" />"
						+ "<input type=\"checkbox\" checked=\"checked\" /></span>",
				"<input type=\"password\" name=\"v7form.pw\" value=\"\" class=\"E1\" />",
				"<input type=\"file\" name=\"v7form.doc\" class=\"E25\" />",
				"<input type=\"button\" name=\"v7form.save\" onclick=\"doSubmit('/app/v7form/save.do')\" value=\"Save\" />",
				// the suggestion shows the name that its enumeration gives for the value
				"<input type=\"text\" name=\"v7form.ref_56\" onfocus=\"$f56(this,'app','v7sug')\" value=\"item03\"",
				"<input type=\"hidden\" name=\"v7form.ref\" value=\"3\" />",
				"<span id=\"v7form.link\"><select name=\"v7form.link\" class=\"E3\"><option value=\"a\">Alpha</option>");
	}

	@Test
	public void addModeWritesTheDefaults() throws Exception {
		// m=a selects add mode even though id=3 is given: the record's values are not used, the
		// defaults fill the elements, and the hidden id is empty.
		String html = new ViewFixture.Visitor().page("v7form", "id", "3", "m", "a");
		has(html, "<input type=\"text\" name=\"v7form.name\" value=\"new name\" class=\"E1\" />",
				"<option value=\"b\" selected=\"selected\">Beta</option>",
				"<input type=\"radio\" name=\"v7form.cat\" value=\"c2\" checked=\"checked\" />",
				"<textarea name=\"v7form.note\" class=\"E8\"></textarea>",
				"<input type=\"hidden\" name=\"v7form.id\" value=\"\" />");
		// Nothing from record 3 may leak into the add form.
		assertFalse(html, html.contains("item03"));
	}

	@Test
	public void theModeIsKeptInTheSession() throws Exception {
		ViewFixture.Visitor visitor = new ViewFixture.Visitor();
		// The parameter here is v7form.m rather than m, and it sets the mode for this visitor's
		// later visits.
		visitor.page("v7form", "id", "3", "v7form.m", "e");
		// The second visit passes no mode, yet it must show an editable name input for item04,
		// which proves that edit mode was kept.
		has(visitor.page("v7form", "id", "4"), "<input type=\"text\" name=\"v7form.name\" value=\"item04\"");
	}

	/** Each layout of FormUnitWriter.getGrid, on unit v7la&lt;layout&gt; with groups g1 One and g2 Two. */
	@Test
	public void eachLayoutWritesTheGroups() throws Exception {
		// marks[i] belongs to ViewFixture.LAYOUTS[i], and some marks embed the unit id, such as
		// u_g_v7la4, v7la21 and v7la22.
		String[] marks = { "<table id=\"u_g_v7la0\" class=\"UG\"", "<tr class=\"GV\"><td colspan=\"2\">One</td></tr>",
				"<tr onclick=\"_showGroup('g2')\" class=\"GVH\"><td colspan=\"2\">Two</td></tr><tr id=\"g2\">",
				"<tr onclick=\"_showGroup('g2')\" class=\"GVH\"><td colspan=\"2\">Two</td></tr><tr id=\"g2\" style=\"display:none\">",
				"<table id=\"u_g_v7la4\" class=\"UG\" cellspacing=\"0\"><tr id=\"g1\">",
				"<tr><td class=\"GHT\">One</td><td class=\"GHT\">Two</td></tr><tr><td class=\"GHW\">",
				"<table id=\"u_g_v7la7\" cellspacing=\"0\"><tr><td class=\"GHW\">",
				"<td class=\"GDT\">Two</td><td class=\"GDW\">", "<td class=\"FV\"><fieldset><legend>Two</legend>",
				"<td class=\"FH\"><fieldset><legend>Two</legend>",
				"<a id=\"g2\" onmousedown=\"_showCard(this,'v7la21')\" class=\"C0\" href=\"#\"><span>Two</span></a>",
				"<td onclick=\"_showCard('v7la22','g2',false)\" id=\"g2\"><div class=\"C0\">Two</div></td>",
				"<tr id=\"g1\"><td><label class=\"E9\">Name</label></td><td>item01</td></tr><tr id=\"g2\" style=\"display:none\">" };
		for (int i = 0; i < ViewFixture.LAYOUTS.length; i++) {
			// Each layout has its own unit, named v7la followed by the layout value.
			String html = new ViewFixture.Visitor().page("v7la" + ViewFixture.LAYOUTS[i]);
			// Besides the layout's own mark, every layout must show the name and note of record 1.
			has(html, marks[i], "<td>item01</td>", "<td>note 1</td>");
		}
	}
}

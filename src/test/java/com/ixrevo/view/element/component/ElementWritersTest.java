/*
 * Tests element writers directly, with a context taken from CardTest.context() and no page
 * request. write() sets a show mode and has the element append its HTML for a row index and row.
 * In these cases mode 3 gives inputs and mode 1 gives plain text. Trees are checked for the choice
 * between a writer named in the config and the default for the tree type.
 */
package com.ixrevo.view.element.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.support.TreeWriter;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.exception.TreeConfigurationException;
import com.ixrevo.view.tree.Tree;
import com.ixrevo.view.tree.TreeConfig;
import com.ixrevo.view.tree.config.TreeType;

import org.junit.Test;

public class ElementWritersTest {

	/**
	 * Shared by the helpers. JUnit makes a fresh test instance, and so a fresh context, for each
	 * test method.
	 */
	private final ActionContext ac = com.ixrevo.view.unit.grid.CardTest.context();

	/**
	 * The mode set here stays on the component for later writes.
	 */
	private String write(ElementComponent ec, int showMode, int rowIndex, Row row) {
		ec.setShowMode(showMode);
		StringBuffer html = new StringBuffer();
		ec.write(ac, html, rowIndex, row);
		return html.toString();
	}

	/**
	 * A one-row MapList whose only column is key, returned as row 0.
	 */
	private static Row row(String key, String value) {
		MapList data = new MapList();
		data.put(0, key, value);
		return data.getRow(0);
	}

	@Test
	public void textShowsTheRowNameOrElseTheLabel() {
		TextElement index = new TextElement();
		index.setName(1, "2");
		// The name is kept per row index: index 1 was given "2", while index 0 has none and writes
		// "".
		assertEquals("2", write(index, 3, 1, null));
		assertEquals("", write(index, 3, 0, null));
		assertEquals("<b>note</b>", write(new TextElement("<b>note</b>"), 1, -1, null));
	}

	@Test
	public void labelShowsItsText() {
		LabelElement ec = new LabelElement("Note");
		ec.setId("l");
		assertEquals("<label id=\"l\" class=\"E9\">Note</label>", write(ec, 3, -1, null));
	}

	@Test
	public void tdCustomSplitsItsStyleFromTheRest() {
		TextElement ec = new TextElement();
		// The style attribute's value, without quotes, goes to getTdStyles, and the rest stays in
		// getTdCustom with its leading space.
		ec.setTdCustom("style=\"color:red\" title='t'");
		assertEquals("color:red", ec.getTdStyles());
		assertEquals(" title='t'", ec.getTdCustom());
	}

	@Test
	public void passwordTextIsMasked() {
		PasswordElement ec = new PasswordElement();
		ec.setId("pw");
		String html = write(ec, 1, 0, row("pw", "secret"));
		assertFalse(html, html.contains("secret"));
		assertTrue(html, html.contains("*"));
		assertTrue(write(ec, 3, 0, row("pw", "x")).startsWith("<input type=\"password\" name=\"pw\""));
	}

	@Test
	public void checkBoxSetChecksEachValueAndCarriesItInTheHiddenInput() {
		CheckBoxSetFieldElement ec = new CheckBoxSetFieldElement();
		ec.setId("c");
		MapList options = new MapList();
		String[] values = { "a", "b", "c" };
		for (int i = 0; i < values.length; i++) {
			options.put(i, "value", values[i]);
			options.put(i, "name", values[i].toUpperCase());
		}
		ec.setObject(options);
		// The row value "a,c" is a comma list. Each listed value is checked and the raw list goes
		// into the hidden input, while mode 1 writes the option names "A,C".
		String html = write(ec, 3, 0, row("c", "a,c"));
		assertTrue(html, html.contains("<input type=\"hidden\" name=\"c\" value=\"a,c\" />"));
		assertTrue(html, html.contains("value=\"a\" checked=\"checked\" />A"));
		assertTrue(html, html.contains("value=\"b\" />B"));
		assertTrue(html, html.contains("value=\"c\" checked=\"checked\" />C"));
		assertEquals("A,C", write(ec, 1, 0, row("c", "a,c")));
	}

	/** A TreeWriter named in TREECONFIG.w. */
	public static class NamesWriter implements TreeWriter {
		/**
		 * Public and static so it can be created from its class name, which getName gives in
		 * binary form with $ for a nested class.
		 */
		public String write(ActionContext ac, Tree tree) {
			return "names:" + tree.getName();
		}
	}

	/**
	 * Builds a one-node tree whose config names the writer class. A null writer leaves the choice
	 * to the tree type.
	 */
	private String writeTree(String writer, int type) {
		TreeConfig config = new TreeConfig();
		config.setTreeId("t");
		config.setWriter(writer);
		config.setType(type);
		Tree tree = new Tree();
		tree.setId("root");
		tree.setName("Root");
		tree.setConfig(config);
		TreeElement ec = new TreeElement();
		ec.setId("tree");
		ec.setObject(tree);
		return write(ec, 3, -1, null);
	}

	@Test
	public void treeWriterComesFromTheConfigElseTheType() {
		assertEquals("names:Root", writeTree(NamesWriter.class.getName(), TreeType.LIST));
		assertTrue(writeTree(null, TreeType.LIST).startsWith("<div class=\"nav-list\" id=\"_tl_t\">"));
		assertTrue(writeTree(null, TreeType.TREE).contains(".writeTree();"));
	}

	/**
	 * A writer class name that cannot be resolved makes the write throw this exception.
	 */
	@Test(expected = TreeConfigurationException.class)
	public void unknownTreeWriterIsAConfigurationError() {
		writeTree("no.such.Writer", TreeType.TREE);
	}
}

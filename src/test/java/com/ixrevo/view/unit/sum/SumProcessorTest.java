/*
 * Builds list units in code with text fields name, dept and amount, fills their rows, and checks
 * the total and subtotal rows that ListGrid writes or that SumProcessor.sum inserts into the data.
 * A config such as amount;name,Total gives the column to sum, then the element and text for the
 * label, then an optional grouping element. Unknown elements, and text in a summed column, raise
 * SumConfigurationException.
 */
package com.ixrevo.view.unit.sum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.component.AnchorElement;
import com.ixrevo.view.element.component.TextElement;
import com.ixrevo.view.element.component.TextFieldElement;
import com.ixrevo.view.exception.SumConfigurationException;
import com.ixrevo.view.unit.component.ListUnit;
import com.ixrevo.view.unit.grid.ListGrid;

import org.junit.Test;

public class SumProcessorTest {

	/**
	 * This is CardTest's context built with no request parameters.
	 */
	private final ActionContext ac = com.ixrevo.view.unit.grid.CardTest.context();

	/** A list unit with text field elements name, dept and amount, rows given as "name,dept,amount". */
	private static ListUnit unit(String sumConfig, String... rows) {
		ListUnit uc = new ListUnit();
		uc.setId("u");
		for (String id : new String[] { "name", "dept", "amount" }) {
			TextFieldElement ec = new TextFieldElement();
			ec.setId(id);
			uc.addElement(ec);
		}
		MapList data = new MapList();
		for (int i = 0; i < rows.length; i++) {
			// The limit of -1 keeps trailing empty strings, so ,, yields three empty values
			// instead of an array that is too short.
			String[] values = rows[i].split(",", -1);
			data.put(i, "name", values[0]);
			data.put(i, "dept", values[1]);
			data.put(i, "amount", values[2]);
		}
		uc.setData(data);
		uc.setSumConfig(sumConfig);
		return uc;
	}

	private static String column(MapList data, String key) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			// Cells are joined with |, so an empty value shows as nothing between two bars.
			sb.append(i == 0 ? "" : "|").append(data.getRow(i).get(key));
		}
		return sb.toString();
	}

	@Test
	public void listShowsTotalRowWhoseLabelIsText() {
		// The total row shows 10 + 2.5 = 12.5.
		ListUnit uc = unit("amount;name,Total", "a,x,10", "b,x,2.5");
		String html = new ListGrid(ac, uc).write(ac, uc.getData());
		assertTrue(html, html.contains(">Total</td>"));
		assertTrue(html, html.contains(">12.5</td>"));

		// the label of an anchor element is not a link
		uc = unit("amount;link,Total", "a,x,10");
		AnchorElement link = new AnchorElement("Open", "item.do");
		link.setId("link");
		uc.addElement(link);
		html = new ListGrid(ac, uc).write(ac, uc.getData());
		assertTrue(html, html.contains("<td><a href=\"item.do\">Open</a></td>"));
		// The label column holds the anchor: its data row renders a link, but the total row writes
		// plain Total.
		assertTrue(html, html.contains("<td>Total</td>"));
	}

	@Test
	public void totalGoesBeforePaddingRowsAndSkipsDeletedRows() {
		// The fourth row, built from ,,, becomes the padding row.
		ListUnit uc = unit("amount;name,Total", "a,x,10", "b,x,5", "c,x,7", ",,");
		// These rows are marked by a value under the empty key: row 1 gets 3 and row 3 gets 1.
		uc.getData().put(1, "", "3"); // deleted
		uc.getData().put(3, "", "1"); // padding
		TextElement index = new TextElement();
		for (int i = 0; i < 4; i++) {
			index.setName(i, "#" + i);
		}
		ElementComponent name = uc.getElementComponent("name");
		name.setCss(3, "pad");

		// The index element is passed so that its per-row names move together with the rows.
		SumProcessor.sum(ac, uc, null, index);

		MapList data = uc.getData();
		// The total is inserted at position 3, before the padding row, which moves to position 4.
		assertEquals("a|b|c|Total|", column(data, "name"));
		// The total 17 is 10 + 7: row b, marked as deleted, stays in the list but is left out of
		// the sum.
		assertEquals("10|5|7|17|", column(data, "amount"));
		assertEquals("", data.getRow(3).get("dept"));
		// The padding row's mark, 1, now sits at row 4.
		assertEquals("1", data.getRow(4).get(""));
		// per-row settings moved down with their rows; the sum row's index cell is blank
		assertEquals("pad", css(name, 4));
		// Row 3 is now the sum row, which has no css of its own.
		assertNull(css(name, 3));
		assertEquals("#2", indexName(index, 2));
		// The index name #3 moved from row 3 to row 4.
		assertEquals("#3", indexName(index, 4));
		StringBuffer cell = new StringBuffer();
		// Writing the index cell at the sum row gives an empty string.
		index.write(ac, cell, 3, data.getRow(3));
		assertEquals("", cell.toString());
	}

	@Test
	public void subtotalFollowsEachGroup() {
		// Grouping on dept puts a subtotal after each run of equal dept values and then a grand
		// total: x gives 1 + 2 = 3, y gives 4, and the grand total is 7.
		ListUnit uc = unit("amount;name,Sum;dept", "a,x,1", "b,x,2", "c,y,4");
		SumProcessor.sum(ac, uc, null, null);
		MapList data = uc.getData();
		assertEquals("a|b|Sum|c|Sum|Sum", column(data, "name"));
		assertEquals("1|2|3|4|4|7", column(data, "amount"));
	}

	@Test
	public void unknownElementIsAConfigurationError() {
		// The unit has no element named price, and the exception message must name it.
		ListUnit uc = unit("amount,price", "a,x,1");
		try {
			SumProcessor.sum(ac, uc, null, null);
			fail();
		} catch (SumConfigurationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("price"));
		}
	}

	@Test(expected = SumConfigurationException.class)
	public void textInASumColumnIsAConfigurationError() {
		// Summing name fails because the column holds text rather than numbers.
		SumProcessor.sum(ac, unit("name", "a,x,1"), null, null);
	}

	private static String css(ElementComponent ec, int row) {
		// setRowIndex moves the element to that row, so getCss returns the setting for that row;
		// indexName reads getName the same way.
		com.ixrevo.view.element.ElementComponentHelper.setRowIndex(ec, row);
		return ec.getCss();
	}

	private static String indexName(ElementComponent ec, int row) {
		com.ixrevo.view.element.ElementComponentHelper.setRowIndex(ec, row);
		return ec.getName();
	}
}

/*
 * Builds form units in code with two groups, g1 One and g2 Two, each holding one text field, and
 * writes them through card and group grids using a hand-made request context. The tests check
 * which group row is visible and which tab carries class C1. That choice comes from the card_init_
 * parameter named after the unit id, and falls back to the first group when the requested one is
 * absent. context is public because other tests reuse it.
 */
package com.ixrevo.view.unit.grid;

import static org.junit.Assert.assertTrue;

import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextImpl;
import com.ixrevo.view.element.component.TextFieldElement;
import com.ixrevo.view.unit.component.FormUnit;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CardTest {

	/** The request context ActionContextFactory builds, with these request parameters (name, value pairs). */
	public static ActionContext context(final String... nameValues) {
		// The anonymous subclass sets its parameter map in an instance initializer, so the map is
		// in place before the context is returned.
		return new ActionContextImpl() {
			private static final long serialVersionUID = 1L;
			{
				Map<String, String[]> parameters = new HashMap<String, String[]>();
				// The condition i + 1 < length drops a trailing name that has no value; each value
				// is wrapped in a one-element array, which is the shape request parameter maps
				// use.
				for (int i = 0; i + 1 < nameValues.length; i += 2) {
					parameters.put(nameValues[i], new String[] { nameValues[i + 1] });
				}
				setRequestParameterMap(parameters);
			}
		};
	}

	/** A form unit with groups g1 and g2, one text field in each. */
	private static FormUnit unit(int layout) {
		FormUnit uc = new FormUnit();
		uc.setId("u");
		uc.setLayoutMode(layout);
		// The groups config is a list of id,label pairs separated by semicolons.
		uc.setGroupsConfig("g1,One;g2,Two");
		uc.setColumn(1);
		for (String id : new String[] { "g1", "g2" }) {
			TextFieldElement ec = new TextFieldElement();
			ec.setId("e" + id);
			ec.setGroupId(id);
			uc.addElement(ec);
		}
		MapList data = new MapList();
		// Only eg1 on row 0 gets a value; eg2 stays empty.
		data.put(0, "eg1", "v1");
		uc.setData(data);
		return uc;
	}

	private static String write(Grid grid, ActionContext ac, FormUnit uc) {
		return grid.write(ac, uc.getData());
	}

	@Test
	public void firstGroupIsTheCurrentCard() {
		ActionContext ac = context();
		// Each test pairs a layout number with its grid: 25 with Card, 21 with TopNavigatorCard,
		// 22 with LeftNavigatorCard, and 3 with HiddenVerticalGroup.
		FormUnit uc = unit(25);
		String html = write(new Card(ac, uc), ac, uc);
		assertTrue(html, html.contains("<tr id=\"g1\">"));
		assertTrue(html, html.contains("<tr id=\"g2\" style=\"display:none\">"));
	}

	@Test
	public void requestChoosesTheCurrentCardAndItsTab() {
		// The parameter name is card_init_ followed by the unit id u.
		ActionContext ac = context("card_init_u", "g2");
		FormUnit uc = unit(21);
		String html = write(new TopNavigatorCard(ac, uc), ac, uc);
		assertTrue(html, html.contains("<tr id=\"g1\" style=\"display:none\">"));
		assertTrue(html, html.contains("<tr id=\"g2\">"));
		assertTrue(html, html.contains("<a id=\"g1\" onmousedown=\"_showCard(this,'u')\" class=\"C0\""));
		assertTrue(html, html.contains("<a id=\"g2\" onmousedown=\"_showCard(this,'u')\" class=\"C1\""));
		// The same context is reused, so card_init_u=g2 also chooses the current card of the
		// left-navigator grid.
		uc = unit(22);
		html = write(new LeftNavigatorCard(ac, uc), ac, uc);
		assertTrue(html, html.contains("id=\"g1\"><div class=\"C0\">One</div>"));
		assertTrue(html, html.contains("id=\"g2\"><div class=\"C1\">Two</div>"));
	}

	@Test
	public void unknownRequestedCardFallsBackToTheFirst() {
		// g9 is not one of the unit's groups.
		ActionContext ac = context("card_init_u", "g9");
		FormUnit uc = unit(25);
		String html = write(new Card(ac, uc), ac, uc);
		assertTrue(html, html.contains("<tr id=\"g1\">"));
		assertTrue(html, html.contains("<tr id=\"g2\" style=\"display:none\">"));
	}

	@Test
	public void hiddenVerticalGroupsStartCollapsed() {
		ActionContext ac = context();
		FormUnit uc = unit(3);
		// In this layout even the first group starts hidden, and each header row toggles its
		// group.
		String html = write(new HiddenVerticalGroup(ac, uc), ac, uc);
		assertTrue(html, html.contains("onclick=\"_showGroup('g1')\" class=\"GVH\""));
		assertTrue(html, html.contains("<tr id=\"g1\" style=\"display:none\">"));
		assertTrue(html, html.contains("<tr id=\"g2\" style=\"display:none\">"));
	}
}

/*
 * Renders pages for different logins to check what each login's data privileges let it see. Each
 * helper call builds a fresh UserFixture visitor and logs it in. list returns the HTML of u9list.
 * priorities resolves the u9pri enumeration for that visitor and joins its value names with
 * commas. The tests then compare which fixture rows and enumeration values appear for each login.
 */
package com.ixrevo.user.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrevo.MapList;
import com.ixrevo.user.UserFixture;
import com.ixrevo.view.enumeration.EnumerationFactory;

import org.junit.BeforeClass;
import org.junit.Test;

/** ${DP} in a unit's SQL, replaced by the DP conditions that the user's roles allow. */
public class DataPrivilegeTest {

	@BeforeClass
	public static void load() throws Exception {
		UserFixture.load();
	}

	/**
	 * A null login name leaves the visitor a guest, which stands for a user with no DP at all.
	 */
	private static String list(String loginName) throws Exception {
		UserFixture.Visitor visitor = new UserFixture.Visitor();
		if (loginName != null) {
			visitor.login(loginName);
		}
		visitor.service("/app/u9list.do");
		return visitor.body();
	}

	@Test
	public void dpLimitsTheRowsOfAUnitToThoseTheUserMaySee() throws Exception {
		String html = list("u9user"); // DP 1 only
		assertTrue(html, html.contains("U9 User"));
		assertFalse(html, html.contains("U9 Dev"));

		html = list("u9dev"); // every DP
		assertTrue(html, html.contains("U9 User") && html.contains("U9 Dev"));
		assertFalse(html, html.contains("U9 Twin"));

		html = list(null); // none
		assertFalse(html, html.contains("U9 User") || html.contains("U9 Dev"));
	}

	private static String priorities(String loginName) throws Exception {
		UserFixture.Visitor visitor = new UserFixture.Visitor();
		visitor.login(loginName);
		// The enumeration is resolved against the context that opening u9list gives this visitor,
		// so the value privileges of the logged-in user apply to it.
		MapList list = EnumerationFactory.getEnumeration(visitor.open("/app/u9list.do"), "app", "u9pri");
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			names.append(i > 0 ? "," : "").append(list.getRow(i).get("name"));
		}
		return names.toString();
	}

	@Test
	public void aValuePrivilegeHidesAnEnumerationValueFromThisUserAloneUnderTheCache() throws Exception {
		// The order u9user, u9twin, u9user matters. The third call shows that u9twin's hidden
		// Urgent value was not stored in a cached enumeration and then served to other users.
		assertEquals("Low,Normal,Urgent", priorities("u9user"));
		assertEquals("Low,Normal", priorities("u9twin"));
		assertEquals("Low,Normal,Urgent", priorities("u9user"));
	}
}

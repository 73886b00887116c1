/*
 * Checks the privileges fixture users receive by user level and from roles held directly, through
 * group u9grp or through org u9org, then ACI on requests: an action without privilege redirects
 * without running, pages are denied or drop elements, and an unpublished unit is found only by a
 * developer. Config changes are reset in finally blocks.
 */
package com.ixrevo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrevo.Element;
import com.ixrevo.User;
import com.ixrevo.framework.config.JspList;
import com.ixrevo.framework.dispatcher.JspUtil;
import com.ixrevo.test.TestDB;
import com.ixrevo.view.unit.UnitFactory;

import org.junit.BeforeClass;
import org.junit.Test;

/** Privileges from roles, groups and org for each user level; ACI on actions, pages and elements; JSP support. */
public class PrivilegeTest {

	@BeforeClass
	public static void load() throws Exception {
		UserFixture.load();
	}

	/**
	 * Looks up the element on UnitFactory's cached app unit.
	 */
	private static Element element(String unitId, String elementId) {
		return UnitFactory.getUnitWithoutClone("app", unitId).getElement(elementId);
	}

	@Test
	public void privilegesComeFromRolesGroupsAndOrgByUserLevel() throws Exception {
		User user = UserFactory.getUserById("u9user");
		assertEquals(RegisteredUser.class, user.getClass());
		// u9ru, held directly, grants u9page only 's', so 'e' is refused.
		assertTrue(user.hasUnitPrivilege("app", "u9page", "s")); // a role of the user
		assertFalse(user.hasUnitPrivilege("app", "u9page", "e"));
		assertTrue(user.hasElementPrivilege(element("u9page", "u9act"))); // a role of the group
		assertTrue(user.hasElementPrivilege(element("u9form", "u9secret"))); // a role of the org
		// That role's expireddate is past, so neither its privilege nor the role itself counts, as
		// the next line also asserts.
		assertFalse(user.hasUnitPrivilege("app", "u9draft", "s")); // a role held until 2000
		assertTrue(user.containsRole("u9ro") && !user.containsRole("u9rx") && user.containsGroup("u9grp"));

		User admin = UserFactory.getUserById("u9admin");
		// Level 2 gives an AdminUser, which has the user unit without any role row but not u9page.
		assertEquals(AdminUser.class, admin.getClass());
		assertTrue(admin.hasUnitPrivilege("app", "user", "s"));
		assertFalse(admin.hasUnitPrivilege("app", "u9page", "s"));

		User superUser = UserFactory.getUserById("u9super");
		// Level 3 gives a SuperUser, with app units but no dev ones.
		assertEquals(SuperUser.class, superUser.getClass());
		assertTrue(superUser.hasUnitPrivilege("app", "u9page", "s"));
		assertFalse(superUser.hasUnitPrivilege("dev", "u9page", "s"));
		try {
			TestDB.config("v01", "2");
			User limited = UserFactory.getUserById("u9super");
			// With v01 at 2, the same level-3 user is built as a LimitedSuperUser, losing the app
			// privilege.
			assertEquals(LimitedSuperUser.class, limited.getClass());
			assertFalse(limited.hasUnitPrivilege("app", "u9page", "s"));
		} finally {
			TestDB.resetConfig();
		}

		// Level 4 gives a Developer and level 5 a ProjectManager, which has dev units.
		assertEquals(Developer.class, UserFactory.getUserById("u9dev").getClass());
		User pm = UserFactory.getUserById("u9pm");
		assertEquals(ProjectManager.class, pm.getClass());
		assertTrue(pm.hasUnitPrivilege("dev", "u9page", "s"));
	}

	@Test
	public void aciSendsAnActionWithoutPrivilegeToTheDeniedPage() throws Exception {
		// runs is static and shared with other tests, so the count is compared with this snapshot
		// rather than zero.
		int runs = UserFixture.Act.runs;
		UserFixture.Visitor guest = new UserFixture.Visitor();
		guest.service("/app/u9page/u9act.do");
		assertEquals(runs, UserFixture.Act.runs);
		// The guest is redirected to app/denied and the action never ran.
		assertEquals("../../app/denied.do", guest.header("Location"));
		guest.service("/app/denied.do");
		assertTrue(guest.body(), guest.body().contains("Access denied."));

		UserFixture.Visitor user = new UserFixture.Visitor();
		user.login("u9user");
		user.service("/app/u9page/u9act.do");
		// u9user holds u9act through group role u9rg, so the action runs once.
		assertEquals(runs + 1, UserFixture.Act.runs);
	}

	@Test
	public void aciDeniesAPageAndLeavesOutElementsTheUserMayNotSee() throws Exception {
		UserFixture.Visitor guest = new UserFixture.Visitor();
		guest.service("/app/u9page.do");
		assertTrue(guest.body(), guest.body().contains("Access denied."));
		guest.service("/app/u9form.do");
		assertTrue(guest.body(), guest.body().contains("Open label"));
		// u9form is open to guests, but u9secret is left out for anyone without org role u9ro.
		assertFalse(guest.body(), guest.body().contains("Secret label"));

		UserFixture.Visitor user = new UserFixture.Visitor();
		user.login("u9user");
		user.service("/app/u9page.do");
		assertTrue(user.body(), user.body().contains("U9 Page"));
		user.service("/app/u9form.do");
		assertTrue(user.body(), user.body().contains("Secret label"));
	}

	@Test
	public void onlyADeveloperSeesAnUnpublishedUnit() throws Exception {
		UserFixture.Visitor user = new UserFixture.Visitor();
		user.login("u9super");
		user.service("/app/u9draft.do");
		// Even a SuperUser gets the not-found page for the unpublished unit.
		assertTrue(user.body(), user.body().contains("The page was not found."));
		UserFixture.Visitor developer = new UserFixture.Visitor();
		developer.login("u9dev");
		developer.service("/app/u9draft.do");
		assertTrue(developer.body(), developer.body().contains("U9 Draft"));
	}

	@Test
	public void jspSupportAnswersForTheLoggedInUser() throws Exception {
		UserFixture.Visitor visitor = new UserFixture.Visitor();
		visitor.login("u9user");
		// getUser reads the user that login stored in the session; a fresh Visitor's session gives
		// null.
		User user = JspUtil.getUser(visitor.session());
		assertEquals("u9user", user.getId());
		assertTrue(JspUtil.hasElementPrivilege(user, "app", "u9form", "u9secret"));
		assertFalse(JspUtil.hasElementPrivilege(user, "app", "u9form", "nosuch"));
		// u9twin has no role rows, so it lacks u9secret.
		assertFalse(JspUtil.hasElementPrivilege(UserFactory.getUserById("u9twin"), "app", "u9form", "u9secret"));
		assertNull(JspUtil.getUser(new UserFixture.Visitor().session()));

		JspList.reload(TestDB.db("dev"), "dev"); // as init loads each domain from its own database
		assertEquals("app|u9jsp", JspList.getUnitId("/u9/page.jsp"));
		// u9ru grants u9jsp 's', so u9user may open that unit's JSP.
		assertTrue(user.hasJspPrivilege("/u9/page.jsp"));
		assertFalse(UserFactory.getUserById("u9twin").hasJspPrivilege("/u9/page.jsp"));
		// A Guest is refused the listed JSP but allowed one that no unit lists.
		assertFalse(new Guest().hasJspPrivilege("/u9/page.jsp"));
		assertTrue(new Guest().hasJspPrivilege("/u9/other.jsp"));
	}
}

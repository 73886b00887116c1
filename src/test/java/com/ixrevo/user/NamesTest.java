/*
 * Checks display names for user ids through UserUtil and a page element, and AVAR values through
 * Var and the $V{} expression, against UserFixture's u9 rows.
 */
package com.ixrevo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrevo.IxreVo;
import com.ixrevo.UserUtil;
import com.ixrevo.Var;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DBFactory;

import org.junit.BeforeClass;
import org.junit.Test;

/** User names for user ids (UserUtil, UserNameElement); AVAR through Var.get and $V{}. */
public class NamesTest {

	@BeforeClass
	public static void load() throws Exception {
		UserFixture.load();
	}

	@Test
	public void userNamesForUserIdsFallBackToTheLoginNameThenTheId() throws Exception {
		// u9user has a user name, u9anon's is empty so its login name is used, and u9nosuch has no
		// row so its id stays; spaces after commas are dropped.
		assertEquals("U9 User,u9anon,u9nosuch", UserUtil.getUserNames(DBFactory.getDB(), "u9user, u9anon, u9nosuch"));
		assertEquals("", UserUtil.getUserNames(DBFactory.getDB(), ""));

		// an element of ELEMENT.c 94 on a page
		UserFixture.Visitor visitor = new UserFixture.Visitor();
		visitor.service("/app/u9names.do");
		assertTrue(visitor.body(), visitor.body().contains("<td>U9 Dev,U9 User</td>"));
	}

	@Test
	public void varAndItsExpressionReadAvar() throws Exception {
		Var.reload();
		assertEquals("U9 value", Var.get("u9var"));
		assertEquals("none", Var.get("u9nosuch", "none"));
		ActionContext ac = new UserFixture.Visitor().open("/app/u9form.do");
		// The quote in u9quote's value comes out doubled inside the SQL literal.
		assertEquals("select 'U9 value'", IxreVo.resolveSQL(ac, "select '$V{u9var}'"));
		assertEquals("select 'it''s'", IxreVo.resolveSQL(ac, "select '$V{u9quote}'"));
	}
}

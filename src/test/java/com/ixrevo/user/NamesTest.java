package com.ixrevo.user;

import static org.junit.Assert.assertEquals;

import com.ixrevo.IxreVo;
import com.ixrevo.MapList;
import com.ixrevo.UserUtil;
import com.ixrevo.Var;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.view.element.component.UserNameElement;

import org.junit.BeforeClass;
import org.junit.Test;

/** User names for user ids (UserUtil, UserNameElement); AVAR through Var.get and $V{}. */
public class NamesTest {

	@BeforeClass
	public static void load() throws Exception {
		U9.load();
	}

	@Test
	public void userNamesForUserIdsFallBackToTheLoginName() throws Exception {
		assertEquals("U9 User,u9anon", UserUtil.getUserNames(DBFactory.getDB(), "u9user, u9anon"));
		assertEquals("", UserUtil.getUserNames(DBFactory.getDB(), ""));

		ActionContext ac = new U9.Visitor().open("/app/u9form.do");
		UserNameElement element = new UserNameElement();
		element.setId("owner");
		element.setShowMode(1);
		MapList data = new MapList();
		data.put(0, "owner", "u9dev,u9user");
		StringBuffer html = new StringBuffer();
		element.write(ac, html, 0, data.getRow(0));
		assertEquals("U9 Dev,U9 User", html.toString());
	}

	@Test
	public void varAndItsExpressionReadAvar() throws Exception {
		Var.reload();
		assertEquals("U9 value", Var.get("u9var"));
		assertEquals("none", Var.get("u9nosuch", "none"));
		ActionContext ac = new U9.Visitor().open("/app/u9form.do");
		assertEquals("select 'U9 value'", IxreVo.resolveSQL(ac, "select '$V{u9var}'"));
	}
}

/*
 * Resolves $O{...} placeholders from the organisation of the current user and runs the result. A
 * new org and user are inserted, the user is put on a browser's context, and the SQL must show
 * orgid and orglevel filled in, the quote in the org name doubled and an unknown attribute as
 * empty text. The query then finds exactly that user.
 */
package com.ixrevo.framework.expression;

import static org.junit.Assert.assertEquals;

import com.ixrevo.IxreVo;
import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;
import com.ixrevo.user.UserFactory;

import org.junit.Test;

public class OrgExpressionTest {

	@Test
	public void orgAttributeOfTheCurrentUserResolvesInSql() throws Exception {
		TestWeb.start();
		// The deletes first let reruns start from the same two rows.
		TestDB.sql("delete from AUSER where userid='fw_user'", "delete from AORG where orgid='fw_org'",
				"insert into AORG (orgid, orgname, orglevel) values ('fw_org', 'R''D 研发', 2)",
				"insert into AUSER (userid, loginname, username, orgid, userlevel) values ('fw_user', 'fw_user', 'FW', 'fw_org', 1)");
		ActionContext ac = new TestWeb.Browser().open("/app/main.do");
		ac.getVisitor().setUser(UserFactory.getUserById("fw_user"));

		String sql = IxreVo.resolveSQL(ac, "select userid from AUSER where orgid='$O{orgid}' and '$O{orgname}'<>'$O{nosuch}' and $O{orglevel}=2");

		assertEquals("select userid from AUSER where orgid='fw_org' and 'R''D 研发'<>'' and 2=2", sql);
		MapList rows = DBFactory.getDB().query(sql);
		assertEquals(1, rows.size());
		assertEquals("fw_user", rows.getRow(0).get("userid"));
	}
}

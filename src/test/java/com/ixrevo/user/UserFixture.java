/*
 * Inserts, once per JVM, the u9 rows the user tests rely on, then reloads the app domain's caches
 * so the running servlet sees them; load must run before any Visitor request. Visitor adds to
 * TestWeb.Browser the container's session events, through one shared OnlineUserListener, and a
 * login that posts the shipped login form's two fields. Act, the class of element u9act, counts
 * its runs in a static field that is never reset.
 */
package com.ixrevo.user;

import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.JspList;
import com.ixrevo.framework.config.Mappings;
import com.ixrevo.framework.config.Pages;
import com.ixrevo.support.Action;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;
import com.ixrevo.user.login.OnlineUserListener;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

/**
 * Fixture of the user jobs, inserted once per JVM: users u9* of every level (password "pw"), with
 * their org, group and roles and the roles' privileges; units u9* in domain app; data privilege
 * u9dp. A visitor logs in through the shipped login page's action (adm/login/login).
 */
public final class UserFixture {

	private static boolean loaded;

	/**
	 * Synchronized together with the flag so concurrent callers insert only once; TestWeb.start
	 * runs before the early return so every caller gets a started servlet.
	 */
	public static synchronized void load() throws Exception {
		TestWeb.start();
		if (loaded) {
			return;
		}
		// Each entry is table:column; rows whose column starts with u9 are deleted first, so data
		// left by an earlier JVM neither duplicates nor outlives these inserts.
		String[] tables = { "AUSER:userid", "AORG:orgid", "AROLE:roleid", "AGROUP:groupid", "AUSERROLE:userid",
				"AUSERGROUP:userid", "AGROUPROLE:groupid", "AORGROLE:orgid", "AROLEPRIVILEGE:roleid", "UNIT:u",
				"ELEMENT:u", "DP:dpid", "DPCONFIG:dpid", "AVAR:vid", "ENUMCONFIG:enumid", "ENUM:enumid" };
		for (String t : tables) {
			String[] tc = t.split(":");
			TestDB.sql("delete from " + tc[0] + " where " + tc[1] + " like 'u9%'");
		}
		// The inserts run in array order, after every delete.
		TestDB.sql(ROWS);
		// Reloading after the inserts lets the app domain's pages, mappings and JSP list include
		// the new u9 units.
		Pages.reload("app");
		Mappings.reload("app");
		JspList.reload(TestDB.db(), "app");
		// Set last, so a failure above leaves it false and the next call tries again.
		loaded = true;
	}

	/**
	 * Passwords are hashed by the database's md5 or sha1, matching the form global.xml names;
	 * u9sha alone uses sha1, u9old is expired, u9anon has an empty user name, and userlevel runs
	 * from 1 to 5, the levels PrivilegeTest maps to user classes.
	 */
	private static final String[] ROWS = {
			"insert into AUSER (userid, loginname, password, username, orgid, userlevel, expired) values"
					+ " ('u9user', 'u9user', md5('pw'), 'U9 User', 'u9org', 1, 0),"
					+ " ('u9old', 'u9old', md5('pw'), 'U9 Old', 'u9org', 1, 1),"
					+ " ('u9sha', 'u9sha', sha1('pw'), 'U9 Sha', null, 1, 0),"
					+ " ('u9twin', 'u9twin', md5('pw'), 'U9 Twin', null, 1, 0),"
					+ " ('u9anon', 'u9anon', md5('pw'), '', null, 1, 0),"
					+ " ('u9admin', 'u9admin', md5('pw'), 'U9 Admin', null, 2, 0),"
					+ " ('u9super', 'u9super', md5('pw'), 'U9 Super', null, 3, 0),"
					+ " ('u9dev', 'u9dev', md5('pw'), 'U9 Dev', null, 4, 0),"
					+ " ('u9pm', 'u9pm', md5('pw'), 'U9 PM', null, 5, 0)",
			"insert into AORG (orgid, orgname, orglevel) values ('u9org', 'U9 Org', 1)",
			"insert into AGROUP (groupid, groupname, enabled) values ('u9grp', 'U9 Group', 1)",
			// roles with a parent, so that only their holders get them; u9rx is held until 2000
			"insert into AROLE (roleid, rolename, enabled, parentid) values ('u9ru', 'by user', 1, 'u9'),"
					+ " ('u9rg', 'by group', 1, 'u9'), ('u9ro', 'by org', 1, 'u9'), ('u9rx', 'expired', 1, 'u9')",
			"insert into AUSERROLE (userid, roleid, hold, expireddate) values ('u9user', 'u9ru', 1, null),"
					+ " ('u9user', 'u9rx', 1, '2000-01-01')",
			"insert into AUSERGROUP (userid, groupid) values ('u9user', 'u9grp')",
			"insert into AGROUPROLE (groupid, roleid) values ('u9grp', 'u9rg')",
			"insert into AORGROLE (orgid, roleid) values ('u9org', 'u9ro')",
			"insert into AROLEPRIVILEGE (roleid, domain, type, rid, pid) values ('u9ru', 'app', '1', 'u9page', 's'),"
					+ " ('u9rg', 'app', '2', 'u9page', 'u9act'), ('u9ro', 'app', '2', 'u9form', 'u9secret'),"
					+ " ('u9rx', 'app', '1', 'u9draft', 's'), ('u9ru', 'app', '3', 'u9list', '1_1'),"
					+ " ('u9ru', 'app', '1', 'u9jsp', 's'), ('u9ru', 'app', '4', 'u9pri', '2_1')",
			// u9page needs a unit privilege, its action u9act an action privilege; u9form shows u9secret
			// only to those who may see it; u9draft is unpublished; u9list's rows are limited by u9dp
			"insert into UNIT (u, c, pp, y, au, ti, pt, de, dpid) values"
					+ " ('u9page', 1, 1, 1, 1, 'U9 Page', null, null, null),"
					+ " ('u9form', 1, 1, 1, 0, 'U9 Form', null, null, null),"
					+ " ('u9draft', 1, 1, 0, 0, 'U9 Draft', null, null, null),"
					+ " ('u9login', 1, 1, 1, 0, 'U9 Login', null, null, null),"
					+ " ('u9names', 1, 1, 1, 0, 'U9 Names', null, null, null),"
					+ " ('u9jsp', 9, 1, 1, 1, 'U9 Jsp', '/u9/page.jsp', null, null),"
					+ " ('u9list', 2, 1, 1, 0, 'U9 List', null,"
					+ " 'select userid, username from AUSER where userid like ''u9%'' and ${DP} order by userid', 'u9dp')",
			"insert into ELEMENT (u, eid, c, n, o, a, au, aa) values"
					+ " ('u9page', 'u9act', 5, 'Act', 0, 1, 1, 'com.ixrevo.user.UserFixture$Act'),"
					+ " ('u9form', 'u9open', 0, 'Open label', 0, null, null, null),"
					+ " ('u9form', 'u9secret', 0, 'Secret label', 1, null, 1, null),"
					+ " ('u9list', 'username', 1, 'Name', 0, null, null, null),"
					+ " ('u9login', 'logout', 5, 'Logout', 1, 1, null, 'com.ixrevo.application.LogoutAction'),"
					+ " ('u9login', 'close', 5, 'Close', 2, 1, null, 'com.ixrevo.application.WindowCloseAction'),"
					+ " ('u9login', 'drop', 5, 'Drop', 3, 1, null, 'com.ixrevo.framework.util.DropUserAction')",
			"insert into ELEMENT (u, eid, c, n, o, d) values ('u9names', 'owner', 94, 'Owner', 0, 'u9dev,u9user')",
			"insert into DPCONFIG (dpid, dpn) values ('u9dp', 'U9 rows')",
			"insert into DP (dpid, id, n, t, e) values ('u9dp', 1, 'own', 1, 'userid=''u9user'''),"
					+ " ('u9dp', 2, 'developers', 1, 'userid like ''u9d%''')",
			"insert into AVAR (vid, vvalue) values ('u9var', 'U9 value'), ('u9quote', 'it''s')",
			// enumeration u9pri, whose value 3 only holders of its value privilege u9edp see
			"insert into ENUMCONFIG (enumid, dm, dpid) values ('u9pri', 1, 'u9edp')",
			"insert into ENUM (enumid, id, name, value) values ('u9pri', 1, 'Low', '1'), ('u9pri', 2, 'Normal', '2'),"
					+ " ('u9pri', 3, 'Urgent', '3')",
			"insert into DPCONFIG (dpid, dpn) values ('u9edp', 'U9 priorities')",
			"insert into DP (dpid, id, n, t, e) values ('u9edp', 1, 'urgent', 2, '3')" };

	/** Action u9page/u9act: counts its runs. */
	public static class Act implements Action {
		public static int runs;

		/**
		 * Returns the context unchanged, so only the count shows the action ran.
		 */
		public ActionContext execute(ActionContext ac) {
			runs++;
			return ac;
		}
	}

	/** One browser; its session starts and ends as the container tells OnlineUserListener. */
	public static class Visitor extends TestWeb.Browser {
		/**
		 * One listener instance serves every Visitor.
		 */
		private static final OnlineUserListener LISTENER = new OnlineUserListener();

		/**
		 * Builds a request only to reach the session proxy, which lasts for the Visitor; it also
		 * replaces the current response and clears the recorded body and headers, so read those
		 * first.
		 */
		public HttpSession session() {
			return request("/").getSession();
		}

		/**
		 * Returns this so a Visitor can be created and started in one expression.
		 */
		public Visitor start() {
			LISTENER.sessionCreated(new HttpSessionEvent(session()));
			return this;
		}

		public void end() {
			LISTENER.sessionDestroyed(new HttpSessionEvent(session()));
		}

		public ActionContext login(String loginName) throws Exception {
			return login(loginName, "pw");
		}

		/**
		 * Posts both fields to adm/login/login through service(), so the whole route runs, and
		 * null comes back if OnlineList drops the session.
		 */
		public ActionContext login(String loginName, String password) throws Exception {
			return service("/adm/login/login.do", "login.loginname", loginName, "login.password", password);
		}
	}

	private UserFixture() {
	}
}

/*
 * Drives login, logout, window close and SSO through UserFixture.Visitor, whose session proxy
 * lasts across its requests, and checks the returned ActionContext, the response body and headers,
 * and the session OnlineList records for each user. Tests that change process-wide settings (the
 * web root behind GlobalSettings, config v04, SSOUtil's private fields) restore them in finally
 * blocks, so later tests in the same JVM see the shipped settings again.
 */
package com.ixrevo.user;

import com.ixrevo.test.TestDB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrevo.LangUtil;
import com.ixrevo.Path;
import com.ixrevo.UserSupport;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.action.AbstractActionResult;
import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.framework.sso.SSO;
import com.ixrevo.framework.sso.SSOConfig;
import com.ixrevo.framework.sso.SSOUtil;
import com.ixrevo.test.TestWeb;
import com.ixrevo.user.login.OnlineList;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.BeforeClass;
import org.junit.Test;

/** Login through UserSupport.login, the repeated-login policy, logout, window close and SSO. */
public class LoginTest {

	@BeforeClass
	public static void load() throws Exception {
		UserFixture.load();
	}

	@Test
	public void rightPasswordLeavesTheUserOnTheNextRequests() throws Exception {
		UserFixture.Visitor visitor = new UserFixture.Visitor();
		visitor.login("u9user");
		ActionContext next = visitor.open("/app/u9form.do");
		assertEquals("u9user", next.getVisitor().getUser().getId());
		assertEquals("U9 User", next.getVisitor().getUser().getName());
		// The same Visitor keeps one session, so OnlineList must name its id; another Visitor's id
		// differs because it includes the identity hash of its own attribute map.
		assertEquals(visitor.session().getId(), OnlineList.getSessionId("u9user"));
	}

	@Test
	public void theShippedLoginPageLogsInShowsTheUserNameAndLogsOut() throws Exception {
		UserFixture.Visitor visitor = new UserFixture.Visitor();
		// As a guest the page shows the login form, whose field names are the parameters
		// Visitor.login posts.
		visitor.service("/adm/login.do");
		String page = visitor.body();
		assertTrue(page, page.contains("<input type=\"text\" name=\"login.loginname\"")
				&& page.contains("<input type=\"password\" name=\"login.password\"")
				&& page.contains("doSubmit('/adm/login/login.do')") && page.contains("<td>guest</td>"));
		assertFalse(visitor.login("u9user", "bad").getActionResult().isSuccessful());
		assertTrue(visitor.login("u9user", "pw").getActionResult().isSuccessful());
		// A successful login redirects back to the login page through a relative Location header.
		assertEquals("../../adm/login.do", visitor.header("Location"));
		visitor.service("/adm/login.do");
		assertTrue(visitor.body(), visitor.body().contains("<td>U9 User</td>")); // $U{username}
		visitor.service("/adm/login/logout.do");
		visitor.service("/adm/login.do");
		assertTrue(visitor.body(), visitor.body().contains("<td>guest</td>"));
	}

	@Test
	public void wrongPasswordAndExpiredAccountAreRefused() throws Exception {
		UserFixture.Visitor visitor = new UserFixture.Visitor();
		// A wrong password yields one error, the adm domain's login.failed text, an unsuccessful
		// result and a visitor who stays a Guest.
		ActionContext ac = visitor.login("u9user", "bad");
		assertEquals(Collections.singletonList(LangUtil.get(ac, "adm", "login.failed")),
				result(ac).getMessage().getError());
		assertFalse(ac.getActionResult().isSuccessful());
		assertTrue(ac.getVisitor().getUser() instanceof Guest);

		// u9old's password is right but its expired column is 1, hence the login.expired message
		// instead.
		ac = visitor.login("u9old");
		assertEquals(Collections.singletonList(LangUtil.get(ac, "adm", "login.expired")),
				result(ac).getMessage().getError());
		assertTrue(ac.getVisitor().getUser() instanceof Guest);
	}

	/**
	 * getMessage and getScript are declared on AbstractActionResult, hence the cast.
	 */
	private static AbstractActionResult result(ActionContext ac) {
		return (AbstractActionResult) ac.getActionResult();
	}

	/**
	 * A new Visitor on each call, so no earlier session counts; fixture user ids equal their login
	 * names, so equality means the login took effect.
	 */
	private static boolean logsIn(String loginName) throws Exception {
		return loginName.equals(new UserFixture.Visitor().login(loginName).getVisitor().getUser().getId());
	}

	@Test
	public void passwordIsComparedInTheFormThatGlobalXmlNames() throws Exception {
		assertTrue(logsIn("u9user"));
		assertFalse(logsIn("u9sha"));
		// a web root whose home links to the real settings, but for its own global.xml
		File root = Files.createTempDirectory("u9").toFile();
		File home = new File(TestWeb.ROOT, "WEB-INF/home");
		File global = new File(root, "WEB-INF/home/global.xml");
		global.getParentFile().mkdirs();
		// All other home files are linked rather than copied, so only the password form differs
		// from the shipped settings.
		for (File f : home.listFiles()) {
			if (!f.getName().equals("global.xml")) {
				Files.createSymbolicLink(new File(global.getParentFile(), f.getName()).toPath(), f.toPath());
			}
		}
		String xml = new String(Files.readAllBytes(new File(home, "global.xml").toPath()), StandardCharsets.UTF_8);
		try {
			// Both the root switch and the GlobalSettings reload must happen before the next login
			// reads the password form.
			Files.write(global.toPath(), xml.replace("<password>md5<", "<password>sha1<").getBytes(StandardCharsets.UTF_8));
			Path.setRootPath(root.getAbsolutePath());
			GlobalSettings.load();
			assertTrue(logsIn("u9sha"));
			assertFalse(logsIn("u9user"));

			Files.write(global.toPath(), xml.replace("<password>md5<", "<password>sha256<").getBytes(StandardCharsets.UTF_8));
			GlobalSettings.load();
			// sha256 fails only when a password is encoded, with a ConfigurationException whose
			// message names it.
			try {
				UserSupport.encodePassword("pw");
				fail("sha256 is not supported");
			} catch (ConfigurationException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("sha256"));
			}
		} finally {
			Path.setRootPath(TestWeb.ROOT);
			GlobalSettings.load();
		}
	}

	@Test
	public void repeatedLoginFollowsConfigxV04() throws Exception {
		try {
			for (String policy : new String[] { "1", "2", "3" }) {
				TestDB.config("v04", policy);
				// start() reports each session as created, as a container would, before any login
				// happens.
				UserFixture.Visitor first = new UserFixture.Visitor().start();
				UserFixture.Visitor second = new UserFixture.Visitor().start();
				String firstId = first.session().getId();
				first.login("u9twin");
				String script = result(second.login("u9twin")).getScript();
				if ("1".equals(policy)) { // allowed: the later session is the user's
					assertNull(script);
					assertEquals(second.session().getId(), OnlineList.getSessionId("u9twin"));
				} else { // the page asks the second browser whether to drop the first session
					assertEquals(policy, "repeatedLogin('" + firstId + "');", script);
					assertEquals(firstId, OnlineList.getSessionId("u9twin"));
				}
				// Under every policy a repeated login from the first browser gives no script and
				// maps the user back to that browser's session.
				assertNull(policy, result(first.login("u9twin")).getScript());
				assertEquals(firstId, OnlineList.getSessionId("u9twin"));
				// Ending both sessions clears them before the next policy runs.
				first.end();
				second.end();
			}
		} finally {
			TestDB.resetConfig();
		}
	}

	@Test
	public void logoutLeavesAGuestInANewSession() throws Exception {
		UserFixture.Visitor visitor = new UserFixture.Visitor();
		visitor.login("u9user");
		String before = visitor.session().getId();
		visitor.service("/app/u9login/logout.do");
		ActionContext next = visitor.open("/app/u9form.do");
		assertTrue(next.getVisitor().getUser() instanceof Guest);
		// invalidate in TestWeb's session proxy bumps a counter that is part of getId, so a
		// changed id proves the session was invalidated.
		assertNotEquals(before, visitor.session().getId());
	}

	@Test
	public void windowCloseEndsTheSessionAndWritesNothing() throws Exception {
		UserFixture.Visitor visitor = new UserFixture.Visitor();
		visitor.login("u9user");
		String before = visitor.session().getId();
		visitor.service("/app/u9login/close.do");
		// Read before session(), which builds a new request and response and so empties the
		// recorded body and headers.
		assertEquals("", visitor.body());
		assertEquals(null, visitor.header("Location"));
		assertNotEquals(before, visitor.session().getId());
		assertTrue(visitor.open("/app/u9form.do").getVisitor().getUser() instanceof Guest);
	}

	/** The framework user's SSO system, named in the test's own sso.xml. */
	public static class Sso implements SSO {
		/**
		 * Static so the test can read them whichever instance SSOUtil calls; zeroed before the
		 * test runs.
		 */
		static int checks, logouts;

		public void check(HttpServletRequest request, HttpServletResponse response) {
			checks++;
		}

		public void logout(HttpServletRequest request, HttpServletResponse response) {
			logouts++;
		}

		public String login(String loginName, String password) { return null; }
		public String addUser(Map<String, String> user) { return null; }
		public String deleteUser(String loginName) { return null; }
		public void disableUser(String loginName) { }
		public String updateUser(Map<String, String> user) { return null; }
		public String changePassword(String loginName, String oldPassword, String newPassword) { return null; }
		public String resetPassword(String loginName, String newPassword) { return null; }
	}

	@Test
	public void ssoClassOfSsoXmlChecksEachViewAndLogsOut() throws Exception {
		File xml = File.createTempFile("sso", ".xml");
		Files.write(xml.toPath(), ("<sso><class>" + Sso.class.getName() + "</class></sso>").getBytes(StandardCharsets.UTF_8));
		// SSOUtil's private path is pointed at the temporary file, its old value kept for the
		// finally block.
		Field path = SSOUtil.class.getDeclaredField("path");
		Field ssos = SSOUtil.class.getDeclaredField("ssos");
		path.setAccessible(true);
		ssos.setAccessible(true);
		Object home = path.get(null);
		path.set(null, xml.getPath());
		Sso.checks = Sso.logouts = 0;
		try {
			SSOConfig.load();
			UserFixture.Visitor visitor = new UserFixture.Visitor();
			visitor.login("u9user");
			// Login is an action path, and route calls SSOUtil.check only for two-segment view
			// paths, so nothing is checked yet.
			assertEquals(0, Sso.checks); // actions are not checked
			visitor.service("/app/u9form.do");
			visitor.service("/app/u9form.do");
			assertEquals(2, Sso.checks);
			assertEquals(0, Sso.logouts);
			visitor.service("/app/u9login/logout.do");
			assertEquals(1, Sso.logouts);
		} finally {
			// Restoring the path and removing every Sso from SSOUtil's list keeps later tests from
			// reaching this class.
			path.set(null, home);
			((List<?>) ssos.get(null)).removeIf(sso -> sso instanceof Sso);
		}
	}
}

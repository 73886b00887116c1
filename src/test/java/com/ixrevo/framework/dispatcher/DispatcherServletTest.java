/*
 * Drives DispatcherServlet two ways. TestWeb's in-process browser covers init, service without a
 * licence, the not-found page and a broken web root. An embedded Jetty server on a free local port
 * covers a forwarded result and a session closed by an action. get() sends a plain GET and returns
 * the new session cookie with the body, so each Jetty test passes the cookie from one answer into
 * the next request. Tests that change the root path, the settings or CONFIGX restore them in
 * finally blocks for the tests that follow.
 */
package com.ixrevo.framework.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrevo.Path;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.BeanFactory;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.support.action.ActionFixture;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestServer;
import com.ixrevo.test.TestWeb;
import com.ixrevo.user.UserFixture;
import com.ixrevo.user.login.OnlineUserListener;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

/**
 * Start of the web application: init loads every setting, the licence check answers nothing, and
 * behind it the view path writes the app pages from the templates; in a real container, the forward
 * of an action result and a session that an action ends.
 */
public class DispatcherServletTest {

	@Test
	public void initLoadsTheSettingsAndWithoutLicenceEveryAnswerIsEmpty() throws Exception {
		// After init both domains are known to DomainsSettings.
		DispatcherServlet servlet = TestWeb.start();
		assertTrue(DomainsSettings.isValidDomain("app"));
		assertTrue(DomainsSettings.isValidDomain("adm"));

		TestWeb.Browser browser = new TestWeb.Browser();
		// service() writes no body and sets no Content-Type here.
		servlet.service(browser.request("/app/notfound.do"), browser.response());
		assertEquals("", browser.body());
		assertEquals(null, browser.header("Content-Type"));
	}

	@Test
	public void notFoundPageIsWrittenFromTheTemplates() throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		ActionContext ac = browser.open("/app/notfound.do");
		// ViewWriter writes the page directly, behind the licence check, so the templates are
		// tested on their own.
		ViewWriter.write(ac, "app", "notfound");

		String html = browser.body();
		assertEquals("text/html;charset=UTF-8", browser.header("Content-Type"));
		assertTrue(html, html.startsWith("<!DOCTYPE html>"));
		assertTrue(html, html.contains("<title>Not found</title>"));
		assertTrue(html, html.contains("<body>\n<form method=\"post\">"));
		assertTrue(html, html.contains("<div class=\"PH\">The page was not found.</div>"));
		assertTrue(html, html.contains("<table  id=\"u_u_notfound\" class=\"UB\">"));
		assertTrue(html, html.contains("/common/skins/blue/style.css"));
	}

	@Test
	public void unknownDomainOrUnitOrAnotherDomainsUnitEndsOnTheNotFoundPage() throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		// Covers an unknown domain, an unknown unit, mixed case with extra path parts, and a unit
		// of another domain; each page shows the URI in lower case.
		for (String uri : new String[] { "/nosuch/x.do", "/app/nosuch.do", "/App/NotFound/x/y.do", "/app/dropuser.do" }) {
			browser.service(uri);
			String html = browser.body();
			assertTrue(html, html.contains("<div class=\"PH\">The page was not found.</div>"));
			assertTrue(html, html.contains("<div class=\"PSH\">" + uri.toLowerCase() + "</div>"));
		}
	}

	@Test
	public void aMissingSettingStopsInit() throws Exception {
		TestWeb.start();
		File root = Files.createTempDirectory("ixrevo").toFile();
		File home = new File(root, "WEB-INF/home");
		home.mkdirs();
		// Only global.xml is copied, so init finds no components.xml and has to fail.
		Files.copy(new File(TestWeb.ROOT, "WEB-INF/home/global.xml").toPath(), new File(home, "global.xml").toPath());
		try {
			new DispatcherServlet().init(TestWeb.config(root.getAbsolutePath()));
			fail("components.xml is missing");
		} catch (RuntimeException e) {
			// init reports the failure as a RuntimeException with this message.
			assertEquals("init error!", e.getMessage());
		} finally {
			// Deletes the copy from the innermost file outwards, then reloads the real root's
			// settings, because init changed global state the other tests rely on.
			Files.delete(new File(home, "global.xml").toPath());
			Files.delete(home.toPath());
			Files.delete(home.getParentFile().toPath());
			Files.delete(root.toPath());
			Path.setRootPath(TestWeb.ROOT);
			GlobalSettings.load();
			BeanFactory.load();
		}
	}

	/** A GET with the session cookie; returns the answer's new session cookie (or null) and its body. */
	private static String[] get(Server server, String uri, String cookie) throws Exception {
		// The server was bound to port 0, so the real port is read back from its first connector.
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + uri).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		String body = IOUtils.toString(c.getInputStream(), StandardCharsets.UTF_8);
		String set = c.getHeaderField("Set-Cookie");
		// Keeps only the name=value part of Set-Cookie, ready to be sent back as a Cookie header;
		// null when the answer set no cookie.
		return new String[] { set == null ? null : set.split(";")[0], body };
	}

	/**
	 * A real container (embedded Jetty) with the listener that web.xml registers, whose *.do requests
	 * are routed as service() does after its licence check, so that a forward comes back with the
	 * forwarded path.
	 */
	private static Server start() throws Exception {
		ActionFixture.load();
		UserFixture.load();
		ServletContextHandler app = TestServer.webapp();
		app.addEventListener(new OnlineUserListener());
		// Binding to loopback on port 0 lets the system pick a free port, so parallel runs do not
		// collide.
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		server.setHandler(app);
		server.start();
		return server;
	}

	@Test
	public void aForwardedResultShowsItsPageWithTheMessageAndScriptOnce() throws Exception {
		Server server = start();
		try {
			String[] page = get(server, "/app/a8item.do?m=a", null);
			// The form's hidden _t_ token must be posted back with the same session, or the token
			// interceptor refuses the post.
			Matcher token = Pattern.compile("name=\"_t_\" value=\"([^\"]+)\"").matcher(page[1]);
			assertTrue(page[1], token.find());
			// a8item/post: ELEMENT.arr=0, forward to /app/a8list.do with its message and script
			String html = get(server, "/app/a8item/post.do?_t_=" + token.group(1), page[0])[1];
			assertTrue(html, html.contains("<div id=\"msg\"><div class=\"MS\"><p>Posted</p></div></div>"));
			assertTrue(html, html.contains("<script type=\"text/javascript\">done();</script>"));
			html = get(server, "/app/a8list.do", page[0])[1];
			assertTrue(html, html.contains("<div class=\"UT\">Items</div>"));
			// Message and script appear once on the forwarded page; loading the list again shows
			// neither.
			assertTrue(html, !html.contains("Posted") && !html.contains("done();"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aClosedWindowsSessionStaysClosedAndFreesItsSlot() throws Exception {
		Server server = start();
		// v08=1 holds for this test only and is reset in finally before the server stops.
		TestDB.config("v08", "1");
		try {
			String first = get(server, "/app/u9form.do", null)[0];
			String[] close = get(server, "/app/u9login/close.do", first);
			// Closing sets no new session cookie.
			assertNull(close[0]);
			String[] second = get(server, "/app/u9form.do", null);
			// A visit without a cookie gets a new session and the form, so the closed session has
			// freed its slot.
			assertTrue(second[1], second[1].contains("Open label"));
			// The second session closes the same way.
			assertNull(get(server, "/app/u9login/close.do", second[0])[0]);
		} finally {
			TestDB.resetConfig();
			server.stop();
		}
	}
}

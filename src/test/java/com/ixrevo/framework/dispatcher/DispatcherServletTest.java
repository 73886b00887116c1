package com.ixrevo.framework.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrevo.Path;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.BeanFactory;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.test.TestWeb;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Start of the web application: init loads every setting, the licence check answers nothing, and
 * behind it the view path writes the app pages from the templates.
 */
public class DispatcherServletTest {

	@Test
	public void initLoadsTheSettingsAndWithoutLicenceEveryAnswerIsEmpty() throws Exception {
		DispatcherServlet servlet = TestWeb.start();
		assertTrue(DomainsSettings.isValidDomain("app"));
		assertTrue(DomainsSettings.isValidDomain("adm"));

		TestWeb.Browser browser = new TestWeb.Browser();
		servlet.service(browser.request("/app/notfound.do"), browser.response());
		assertEquals("", browser.body());
		assertEquals(null, browser.header("Content-Type"));
	}

	@Test
	public void notFoundPageIsWrittenFromTheTemplates() throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		ActionContext ac = browser.open("/app/notfound.do");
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
		Files.copy(new File(TestWeb.ROOT, "WEB-INF/home/global.xml").toPath(), new File(home, "global.xml").toPath());
		try {
			new DispatcherServlet().init(TestWeb.config(root.getAbsolutePath()));
			fail("components.xml is missing");
		} catch (RuntimeException e) {
			assertEquals("init error!", e.getMessage());
		} finally {
			Files.delete(new File(home, "global.xml").toPath());
			Files.delete(home.toPath());
			Files.delete(home.getParentFile().toPath());
			Files.delete(root.toPath());
			Path.setRootPath(TestWeb.ROOT);
			GlobalSettings.load();
			BeanFactory.load();
		}
	}
}

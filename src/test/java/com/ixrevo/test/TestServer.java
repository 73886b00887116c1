package com.ixrevo.test;

import java.io.File;
import java.net.InetSocketAddress;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SymlinkAllowedResourceAliasChecker;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Test support: an HTTP server on 127.0.0.1 as bin/start.sh runs the program, serving the real
 * webapp directory, MooTools and CKEditor from Debian's packages and the MooDialog stand-in at the
 * paths the pages use, and each *.do request routed as service() does after its licence check
 * (TestWeb.Browser.route). Started once per JVM.
 */
public final class TestServer {

	private static String url;

	/** The server's root URL, e.g. http://127.0.0.1:40123/ */
	public static synchronized String start() throws Exception {
		if (url == null) {
			TestWeb.start();
			Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
			ServletContextHandler app = webapp();
			app.addServlet(DefaultServlet.class, "/");
			server.setHandler(new ContextHandlerCollection(library("/common/mootools", "/usr/share/javascript/mootools"),
					library("/common/ckeditor", "/usr/share/javascript/ckeditor"),
					library("/common/moodialog", new File("stubs/moodialog").getAbsolutePath()), app));
			server.start();
			url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
		}
		return url;
	}

	/** The webapp directory, with each *.do request routed as service() does after its licence check. */
	public static ServletContextHandler webapp() {
		ServletContextHandler app = new ServletContextHandler(ServletContextHandler.SESSIONS);
		app.setContextPath("/");
		app.setResourceBase(TestWeb.ROOT);
		app.addServlet(new ServletHolder(new HttpServlet() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void service(HttpServletRequest req, HttpServletResponse resp) {
				try {
					TestWeb.Browser.route(req, resp);
				} catch (Exception e) {
					throw new IllegalStateException(req.getRequestURI(), e);
				}
			}
		}), "*.do");
		return app;
	}

	private static ContextHandler library(String path, String dir) {
		ContextHandler context = new ContextHandler(path);
		context.setResourceBase(dir);
		context.addAliasCheck(new SymlinkAllowedResourceAliasChecker(context));
		context.setHandler(new ResourceHandler());
		return context;
	}

	private TestServer() {
	}
}

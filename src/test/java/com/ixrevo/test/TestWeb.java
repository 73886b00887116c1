package com.ixrevo.test;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ContextUtil;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.dispatcher.DispatcherServlet;
import com.ixrevo.framework.config.DomainsSettings;
import com.ixrevo.framework.dispatcher.ViewWriter;
import com.ixrevo.framework.sso.SSOUtil;
import com.ixrevo.framework.util.SubDirectoryUtil;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.user.login.OnlineList;
import com.ixrevo.user.login.SessionList;
import com.ixrevo.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Test support: the web application started as the container starts it (DispatcherServlet.init on
 * the real webapp directory), and a browser that keeps one HTTP session across its requests. A
 * request creates the request context as DispatcherServlet.service() does after its licence check
 * (ContextUtil.createContext); the test then calls what service() calls and reads the answer.
 * Requests, responses and the session are dynamic proxies: methods not handled return null, 0 or false.
 */
public final class TestWeb {

	public static final String ROOT = new File("src/main/webapp").getAbsolutePath();

	private static DispatcherServlet servlet;

	/** The servlet, initialised once per JVM. */
	public static synchronized DispatcherServlet start() throws Exception {
		if (servlet == null) {
			DispatcherServlet s = new DispatcherServlet();
			s.init(config(ROOT));
			servlet = s;
		}
		return servlet;
	}

	/** A servlet config whose context maps getRealPath under the given web root. */
	public static ServletConfig config(final String root) {
		final ServletContext context = proxy(ServletContext.class, (p, m, a) -> {
			switch (m.getName()) {
			case "getRealPath": return root + a[0];
			case "getAttributeNames": return Collections.emptyEnumeration();
			default: return null;
			}
		});
		return proxy(ServletConfig.class, (p, m, a) -> {
			switch (m.getName()) {
			case "getServletContext": return context;
			case "getInitParameterNames": return Collections.emptyEnumeration();
			default: return null;
			}
		});
	}

	/** One visitor: its session lasts across requests; each request has a new response. */
	public static class Browser {
		private final Map<String, Object> attributes = new HashMap<String, Object>();
		/** Bumped by invalidate(): the next request has a new session, as in a container. */
		private int generation;
		private final HttpSession session = proxy(HttpSession.class, (p, m, a) -> {
			switch (m.getName()) {
			case "getId": return "browser-" + System.identityHashCode(attributes) + "-" + generation;
			case "invalidate": attributes.clear(); generation++; return null;
			case "getAttribute": return attributes.get(a[0]);
			case "setAttribute": attributes.put((String) a[0], a[1]); return null;
			case "removeAttribute": attributes.remove(a[0]); return null;
			case "getAttributeNames": return Collections.enumeration(attributes.keySet());
			default: return null;
			}
		});
		private ByteArrayOutputStream body;
		private final Map<String, String> headers = new LinkedHashMap<String, String>();
		private HttpServletRequest request;
		private HttpServletResponse response;
		private byte[] upload;

		/**
		 * What service() does after the licence check: a dropped session is redirected (null is
		 * returned); then the context, the session limit, the not-found page for any other path or
		 * a domain not loaded, the clear= parameter, then the action
		 * (/d/u/a.do: invoke and doResult) or the SSO check and the view (/d/u.do).
		 */
		public ActionContext service(String uri, String... nameValues) throws Exception {
			return route(request(uri, nameValues), response) ? LocalContext.getLocalContext().getActionContext() : null;
		}

		/** As service(), for any request and response (TestServer); false when the session was dropped. */
		public static boolean route(HttpServletRequest req, HttpServletResponse response) throws Exception {
			if (OnlineList.drop(req, response)) {
				response.sendRedirect(req.getContextPath() + "/adm/dropuser.do");
				return false;
			}
			ContextUtil.createContext(req, response, start().getServletConfig());
			ActionContext ac = LocalContext.getLocalContext().getActionContext();
			String url = SubDirectoryUtil.getURI(req);
			String[] path = StringUtil.splitIgnoreHeadFlag(url, "/");
			try {
				if (SessionList.limit(req.getSession().getId())) {
					ViewWriter.writeLimit(ac);
					return true;
				}
				if (path.length > 3 || path.length == 1 || !DomainsSettings.isValidDomain(path[0])) {
					ViewWriter.writeNotFount(ac, url, null);
					return true;
				}
				call("clearUnitCache", new Class<?>[] { ActionContext.class }, ac);
				if (path.length != 3) {
					SSOUtil.check(req, response);
				}
				call(path.length == 3 ? "doAction" : "doView",
						new Class<?>[] { ActionContext.class, String.class, String[].class }, ac, url, path);
			} finally {
				DBHelper.closeAll();
			}
			return true;
		}

		private static void call(String name, Class<?>[] types, Object... args) throws Exception {
			Method method = DispatcherServlet.class.getDeclaredMethod(name, types);
			method.setAccessible(true);
			try {
				method.invoke(start(), args);
			} catch (InvocationTargetException e) {
				throw (Exception) e.getCause();
			}
		}

		/**
		 * Makes the next request a multipart POST; each part is {name, value} or {name, content,
		 * fileName, contentType}.
		 */
		public Browser multipart(String[]... parts) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (String[] p : parts) {
				out.write(("--b\r\nContent-Disposition: form-data; name=\"" + p[0] + "\""
						+ (p.length > 2 ? "; filename=\"" + p[2] + "\"\r\nContent-Type: " + p[3] : "") + "\r\n\r\n"
						+ p[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
			}
			out.write("--b--\r\n".getBytes(StandardCharsets.UTF_8));
			upload = out.toByteArray();
			return this;
		}

		/**
		 * Sends a request for uri with parameters given as name, value pairs (a repeated name adds a
		 * value) and creates its context as service() does.
		 */
		public ActionContext open(String uri, String... nameValues) throws Exception {
			request(uri, nameValues);
			ContextUtil.createContext(request, response, start().getServletConfig());
			return LocalContext.getLocalContext().getActionContext();
		}

		/** The request and a fresh response, without creating the context. */
		public HttpServletRequest request(final String uri, String... nameValues) {
			final Map<String, String[]> parameters = new HashMap<String, String[]>();
			for (int i = 0; i + 1 < nameValues.length; i += 2) {
				String[] old = parameters.get(nameValues[i]);
				String[] values = old == null ? new String[1] : Arrays.copyOf(old, old.length + 1);
				values[values.length - 1] = nameValues[i + 1];
				parameters.put(nameValues[i], values);
			}
			final Map<String, Object> state = new HashMap<String, Object>();
			final byte[] data = upload;
			final ByteArrayInputStream in = data == null ? null : new ByteArrayInputStream(data);
			upload = null;
			request = proxy(HttpServletRequest.class, (p, m, a) -> {
				switch (m.getName()) {
				case "getRequestURI": return uri;
				case "getContextPath": return "";
				case "getMethod": return data == null ? "GET" : "POST";
				case "getContentType": return data == null ? null : "multipart/form-data; boundary=b";
				case "getContentLength": return data == null ? -1 : data.length;
				case "getInputStream": return new ServletInputStream() {
					public int read() { return in.read(); }
					public boolean isFinished() { return in.available() == 0; }
					public boolean isReady() { return true; }
					public void setReadListener(ReadListener l) { }
				};
				case "getRequestDispatcher": return proxy(RequestDispatcher.class, (p2, m2, a2) -> {
					headers.put("Forward", (String) a[0]);
					return null;
				});
				case "getSession": return session;
				case "getParameterMap": return parameters;
				case "getParameter": return parameters.containsKey(a[0]) ? parameters.get(a[0])[0] : null;
				case "getParameterValues": return parameters.get(a[0]);
				case "getParameterNames": return Collections.enumeration(parameters.keySet());
				case "setCharacterEncoding": state.put("enc", a[0]); return null;
				case "getCharacterEncoding": return state.get("enc");
				case "getAttribute": return state.get("@" + a[0]);
				case "setAttribute": state.put("@" + a[0], a[1]); return null;
				case "getAttributeNames": return Collections.emptyEnumeration();
				case "getRemoteAddr": return "127.0.0.1";
				default: return null;
				}
			});
			body = new ByteArrayOutputStream();
			headers.clear();
			response = proxy(HttpServletResponse.class, (p, m, a) -> {
				switch (m.getName()) {
				case "setContentType": headers.put("Content-Type", (String) a[0]); return null;
				case "getContentType": return headers.get("Content-Type");
				case "getCharacterEncoding": return charset();
				case "setHeader": case "addHeader": headers.put((String) a[0], (String) a[1]); return null;
				case "getHeader": return headers.get(a[0]);
				case "sendRedirect": headers.put("Location", (String) a[0]); return null;
				case "sendError": headers.put("Error", a[0] + " " + a[1]); return null;
				case "getOutputStream": return new ServletOutputStream() {
					public void write(int b) { body.write(b); }
					public boolean isReady() { return true; }
					public void setWriteListener(WriteListener l) { }
				};
				case "getWriter": return new PrintWriter(new OutputStreamWriter(body, charset()), true);
				default: return null;
				}
			});
			return request;
		}

		public HttpServletResponse response() {
			return response;
		}

		/** The answer written so far, decoded with the response charset. */
		public String body() throws UnsupportedEncodingException {
			return body.toString(charset());
		}

		/** The bytes written so far. */
		public byte[] bytes() {
			return body.toByteArray();
		}

		/** A response header, "Location" for a redirect. */
		public String header(String name) {
			return headers.get(name);
		}

		private String charset() {
			String type = headers.get("Content-Type");
			int index = type == null ? -1 : type.indexOf("charset=");
			return index < 0 ? "ISO-8859-1" : type.substring(index + 8);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(TestWeb.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			if ("equals".equals(m.getName()) && a != null && a.length == 1) {
				return p == a[0];
			}
			if ("hashCode".equals(m.getName())) {
				return System.identityHashCode(p);
			}
			Object result = handler.invoke(p, m, a);
			Class<?> r = m.getReturnType();
			return result == null && r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : result;
		});
	}

	private TestWeb() {
	}
}

/*
 * Checks how multipart uploads are parsed. post() builds a multipart body by hand and wraps a test
 * browser request in a dynamic proxy that answers the POST-specific calls from that body and
 * forwards every other call. The first two tests pass that request through ContextUtil and read
 * fields and files back through ActionContext. The third wraps it directly in
 * MultiPartRequestWrapper so the upload errors can be read. loadSettings runs once before the
 * tests because the size test reads the limit from UploadSettings.
 */
package com.ixrevo.context;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrevo.Path;
import com.ixrevo.framework.config.UploadSettings;
import com.ixrevo.test.TestWeb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

public class MultiPartRequestTest {

	/**
	 * Used both in the part delimiters and in the Content-Type header; the two must match or the
	 * parser finds no parts.
	 */
	private static final String BOUNDARY = "----ixrevo";

	@BeforeClass
	public static void loadSettings() {
		Path.setRootPath(TestWeb.ROOT);
		// The size test derives its oversized content from the maximum loaded here, so this must
		// run before any test.
		UploadSettings.load();
	}

	/** A multipart body; each part is {name, content} for a field or {name, content, fileName, type} for a file. */
	private static HttpServletRequest post(String[]... parts) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (String[] p : parts) {
			// A two-entry array is a plain field; only a longer one adds the filename and
			// Content-Type headers, and then it needs all four entries.
			StringBuilder head = new StringBuilder("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"");
			if (p.length > 2) {
				head.append("; filename=\"").append(p[2]).append("\"\r\nContent-Type: ").append(p[3]);
			}
			// The empty line (CRLF CRLF) ends the part headers; content starts right after it.
			body.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
			body.write(p[1].getBytes(StandardCharsets.UTF_8));
			// CRLF closes the content before the next delimiter, so content never carries a
			// trailing line break.
			body.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		// The closing delimiter has a trailing "--"; without it the body has no end marker.
		body.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
		final byte[] bytes = body.toByteArray();
		// One shared stream: every getInputStream call wraps the same position, so a second reader
		// continues where the first stopped.
		final ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		// The GET request from a fresh test browser supplies everything not answered below, such
		// as the path and the session.
		final HttpServletRequest get = new TestWeb.Browser().request("/app/test/save.do");
		return (HttpServletRequest) Proxy.newProxyInstance(MultiPartRequestTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> {
					switch (m.getName()) {
					case "getMethod": return "POST";
					case "getContentType": return "multipart/form-data; boundary=" + BOUNDARY;
					// The exact byte count of the body, not the character count, since the
					// non-ASCII content takes several bytes per character.
					case "getContentLength": return bytes.length;
					case "getInputStream": return new ServletInputStream() {
						public int read() { return in.read(); }
						// Finished once the byte stream has nothing left to read.
						public boolean isFinished() { return in.available() == 0; }
						public boolean isReady() { return true; }
						public void setReadListener(ReadListener l) { }
					};
					// Any other call goes to the real request with the same arguments.
					default: return m.invoke(get, a);
					}
				});
	}

	private static ActionContext createContext(HttpServletRequest request) {
		ContextUtil.createContext(request, null, TestWeb.config(TestWeb.ROOT));
		// createContext returns nothing used here; the new context is read back from LocalContext.
		return LocalContext.getLocalContext().getActionContext();
	}

	@Test
	public void fileAndFieldsReachTheActionContext() throws Exception {
		// A non-ASCII field value checks that field content is decoded as UTF-8.
		ActionContext ac = createContext(post(new String[] { "doc.title", "报告" },
				new String[] { "doc.f", "hello", "a.txt", "text/plain" }));

		assertTrue(LocalContext.getLocalContext().getHttpServletRequest() instanceof MultiPartRequestWrapper);
		assertEquals("报告", ac.getRequestParameter("doc.title"));
		File file = ac.getFile("doc.f");
		assertEquals("hello", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		// Backslashes are turned into slashes so the check also holds for Windows paths.
		assertTrue(file.getPath().replace('\\', '/').contains("/fastunithome/temp/"));
		// The file field's own parameter holds the absolute path of the stored file, and the name
		// and type come as the field name plus "filename" and "contenttype".
		assertEquals(file.getAbsolutePath(), ac.getRequestParameter("doc.f"));
		assertEquals("a.txt", ac.getRequestParameter("doc.ffilename"));
		assertEquals("text/plain", ac.getRequestParameter("doc.fcontenttype"));
	}

	@Test
	public void partWithoutFileKeepsItsRow() throws Exception {
		// The first part has an empty filename and empty content; the test expects a null in its
		// slot so the second file stays at index 1, aligned with its row.
		ActionContext ac = createContext(post(new String[] { "doc.f", "", "", "application/octet-stream" },
				new String[] { "doc.f", "x", "b.png", "image/png" }));

		File[] files = ac.getFiles("doc.f");
		assertEquals(2, files.length);
		assertNull(files[0]);
		assertTrue(files[1].exists());
		assertArrayEquals(new String[] { null, "b.png" }, ac.getRequestParameters("doc.ffilename"));
		assertArrayEquals(new String[] { null, "image/png" }, ac.getRequestParameters("doc.fcontenttype"));
	}

	@Test
	public void filesBreakingUploadSettingsAreDroppedWithErrors() throws Exception {
		long max = UploadSettings.getConfig().getMaxSize();
		// One character more than the maximum; 'x' is one byte in UTF-8, so the content is exactly
		// one byte over.
		char[] big = new char[(int) max + 1];
		Arrays.fill(big, 'x');
		MultiPartRequestWrapper request = new MultiPartRequestWrapper(new MultiPartRequest(), post(
				new String[] { "u.a", new String(big), "big.txt", "text/plain" },
				new String[] { "u.b", "MZ", "setup.exe", "application/x-msdownload" },
				new String[] { "u.c", "MZ", "setup.exe", "text/plain" }));

		assertTrue(request.hasErrors());
		List<String> errors = new ArrayList<String>(request.getErrors());
		// Errors come in part order, each as a $L key with its arguments: the actual size and the
		// limit.
		assertEquals("$L{adm:upload.too.large," + big.length + "," + max + "}", errors.get(0));
		assertEquals("$L{adm:upload.content.type.not.allowed,application/x-msdownload}", errors.get(1));
		// The content type text/plain passes here, so only the exe extension is rejected.
		assertEquals("$L{adm:upload.extension.not.allowed,exe}", errors.get(2));
		// A rejected file still leaves a null slot for its part.
		assertArrayEquals(new File[] { null }, request.getFiles("u.a"));
		assertNull(request.getParameter("u.bfilename"));
		// A field-only post yields no errors.
		assertFalse(new MultiPartRequestWrapper(new MultiPartRequest(), post(new String[] { "x", "1" })).hasErrors());
	}
}

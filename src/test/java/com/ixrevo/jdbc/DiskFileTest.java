/*
 * Saves insert, update and delete rows of JT_FILE and checks the files under the row's directory;
 * the table's metadata adds a file column doc that has no column in the SQL table. upload builds a
 * multipart POST by wrapping a GET request from TestWeb in a proxy. It creates the action context
 * from that request and hands the context to setDiskFiles, which the following save uses. The
 * directory is deleted after each test so the next one starts without files.
 */
package com.ixrevo.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixrevo.Path;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ContextUtil;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.config.UploadSettings;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A file column (C.dt 71): the upload of a saved row goes to WEB-INF/home/files/TABLE/pk/column/.
 */
public class DiskFileTest {

	@BeforeClass
	public static void createTable() throws Exception {
		TestDB.sql("drop table if exists JT_FILE", "create table JT_FILE (id varchar(20) primary key, name varchar(20))");
		// Only id and name exist in the SQL table; doc, with data type 71, lives only in the
		// metadata.
		TestDB.defineTable("JT_FILE", null, new String[] { "id", "2", null, null, "1", null },
				new String[] { "name", "2", null, null, null, null },
				new String[] { "doc", "71", null, null, null, null });
		// Upload settings are loaded once, before any request below is parsed.
		UploadSettings.load();
	}

	@After
	public void removeFiles() throws Exception {
		FileUtils.deleteDirectory(new File(Path.getHomePath() + "/files/JT_FILE"));
	}

	/** The action context of a multipart request uploading one file as element doc of unit u. */
	private static ActionContext upload(String fileName, String text) {
		// The body has one part named u.doc (element doc of unit u) between boundary b and the
		// closing --b--. The content length returned below must equal this byte count.
		final byte[] body = ("--b\r\nContent-Disposition: form-data; name=\"u.doc\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: text/plain\r\n\r\n" + text + "\r\n--b--\r\n").getBytes(StandardCharsets.UTF_8);
		final ByteArrayInputStream in = new ByteArrayInputStream(body);
		// The GET request supplies every request detail that the proxy does not override.
		final HttpServletRequest get = new TestWeb.Browser().request("/app/u/save.do");
		// Four methods are answered here to make the request a multipart POST; all others are
		// forwarded by reflection to the GET request.
		HttpServletRequest post = (HttpServletRequest) Proxy.newProxyInstance(DiskFileTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> {
					switch (m.getName()) {
					case "getMethod": return "POST";
					case "getContentType": return "multipart/form-data; boundary=b";
					case "getContentLength": return body.length;
					// Each call gets a new wrapper, but all wrappers read the same
					// ByteArrayInputStream, so the body can be consumed only once. isFinished
					// turns true when no bytes remain.
					case "getInputStream": return new ServletInputStream() {
						public int read() { return in.read(); }
						public boolean isFinished() { return in.available() == 0; }
						public boolean isReady() { return true; }
						public void setReadListener(ReadListener l) { }
					};
					default: return m.invoke(get, a);
					}
				});
		// The context created here is kept for the current thread and read back through
		// LocalContext.
		ContextUtil.createContext(post, null, TestWeb.config(TestWeb.ROOT));
		return LocalContext.getLocalContext().getActionContext();
	}

	private static String[] list(File dir) {
		String[] names = dir.list();
		// Sorting makes the comparison independent of the order in which the file system lists
		// names.
		Arrays.sort(names);
		return names;
	}

	@Test
	public void savedRowsKeepTheirFilesOnDisk() throws Exception {
		File dir = new File(Path.getHomePath() + "/files/JT_FILE/f1/doc/");

		Table table = new Table("app", "JT_FILE");
		TableRow row = table.addInsertRow();
		row.setValue("id", "f1");
		// The space in "my file.txt" is expected as an underscore in the stored file name.
		row.setDiskFiles(upload("my file.txt", "one"), 0, "u");
		TestDB.db().save(table);
		assertArrayEquals(new String[] { "my_file.txt" }, list(dir));

		// a new upload replaces the old file
		table = new Table("app", "JT_FILE");
		row = table.addUpdateRow();
		// The row is identified by its old key value f1.
		row.setOldValue("id", "f1");
		row.setValue("name", "n");
		row.setDiskFiles(upload("b.txt", "two"), 0, "u");
		TestDB.db().save(table);
		assertArrayEquals(new String[] { "b.txt" }, list(dir));
		assertEquals("two", FileUtils.readFileToString(new File(dir, "b.txt"), StandardCharsets.UTF_8));

		table = new Table("app", "JT_FILE");
		row = table.addDeleteRow();
		row.setOldValue("id", "f1");
		// A delete with no upload context still removes the row's whole directory, as checked
		// below.
		row.setDiskFiles(null, 0, "u");
		TestDB.db().save(table);
		assertFalse(dir.exists());
	}
}

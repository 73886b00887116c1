package com.ixrevo.support.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrevo.LangUtil;
import com.ixrevo.Path;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Uploads into a disk-file column and a blob column of A8_FILE, and the download actions. */
public class FileActionsTest {

	private static final File WEB_FILE = new File(TestWeb.ROOT, "a8.txt");

	@BeforeClass
	public static void load() throws Exception {
		ActionFixture.load();
		Files.write(WEB_FILE.toPath(), "under the web root".getBytes(StandardCharsets.UTF_8));
	}

	@AfterClass
	public static void removeFiles() throws Exception {
		FileUtils.deleteDirectory(new File(Path.getHomePath() + "/files/A8_FILE"));
		WEB_FILE.delete();
	}

	@Test
	public void uploadIntoDiskFileAndBlobColumnsThenDownload() throws Exception {
		TestDB.sql("delete from A8_FILE where id='f1'");
		TestWeb.Browser browser = new TestWeb.Browser();
		browser.multipart(new String[] { "a8file.", "1" }, new String[] { "a8file.id", "f1" },
				new String[] { "a8file.doc", "disk text", "报告.txt", "text/plain" },
				new String[] { "a8file.img", "GIF89a", "dot.gif", "image/gif" });
		browser.service("/app/a8file/save.do");
		assertEquals("dot.gif", TestDB.db().query("select imgfilename from A8_FILE where id='f1'").getRow(0).get(0));

		// FileDownloadAction: the element id names the column; the key and, for a disk file, its name are parameters
		browser.service("/app/a8file/doc.do", "id", "f1", "fileName", "报告.txt");
		// DownloadAction: the name is sent as its GBK bytes
		assertEquals("attachment;filename=" + new String("报告.txt".getBytes("GBK"), StandardCharsets.ISO_8859_1),
				browser.header("Content-disposition"));
		assertEquals("disk text", browser.body());
		browser.service("/app/a8file/img.do", "id", "f1");
		assertEquals("image/gif;charset=UTF-8", browser.header("Content-Type"));
		assertEquals("attachment;filename=dot.gif", browser.header("Content-disposition"));
		assertEquals("GIF89a", browser.body());

		// DownloadAction: a failed download answers with a message instead of the file
		browser.service("/app/a8file/doc.do", "id", "f1", "fileName", "../../../../a8.txt");
		assertEquals(null, browser.header("Content-disposition"));
		assertEquals("无法下载：未知的异常，请联系管理员.", browser.body());
	}

	@Test
	public void anUploadRefusedByTheUploadSettingsSavesNothing() throws Exception {
		TestDB.sql("delete from A8_FILE where id='f2'");
		TestWeb.Browser browser = new TestWeb.Browser();
		browser.multipart(new String[] { "a8file.", "1" }, new String[] { "a8file.id", "f2" },
				new String[] { "a8file.doc", "MZ", "setup.exe", "text/plain" });
		browser.service("/app/a8file/save.do");
		assertEquals(0, TestDB.db().query("select id from A8_FILE where id='f2'").size());
		// ValidationAI (ELEMENT.av) takes the upload errors; the page resolves their texts
		String text = LangUtil.get(browser.service("/app/a8file.do"), "adm", "upload.extension.not.allowed", "exe");
		assertTrue(browser.body().contains("<div id=\"msg\"><div class=\"ME\"><p>" + text + "</p></div></div>"));
	}

	@Test
	public void filesUnderTheWebRoot() throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		// FileOutAction: the element value (ELEMENT.d) is the path; sent inline
		browser.service("/app/a8file/out.do");
		assertEquals(null, browser.header("Content-disposition"));
		assertEquals("under the web root", browser.body());
		// URLDownloadAction: the url parameter is the path; sent as an attachment
		browser.service("/app/a8file/url.do", "url", "/a8.txt");
		assertEquals("attachment;filename=a8.txt", browser.header("Content-disposition"));
		assertEquals("under the web root", browser.body());
		browser.service("/app/a8file/url.do", "url", "/../a8.txt");
		assertEquals("指定文件不存在！", browser.body());
	}
}

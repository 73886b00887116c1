/*
 * Compiles a report design to a temporary file and registers it as report unit v7report in the
 * UNIT table, then reloads the app pages so the unit can be visited. The tests render that unit as
 * HTML with its toolbar and fetch its embedded image through the JasperReports image servlet. They
 * also follow a toolbar export link and request each attachment export by its e parameter,
 * checking the headers and the first bytes of each file. Setup must finish before any test runs,
 * because every page visit reads the inserted unit row.
 */
package com.ixrevo.view.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrevo.framework.config.Pages;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;
import com.ixrevo.view.ViewFixture;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.design.JRJdk13Compiler;
import net.sf.jasperreports.engine.util.JRProperties;
import net.sf.jasperreports.j2ee.servlets.ImageServlet;

import org.junit.BeforeClass;
import org.junit.Test;

/** Report unit v7report on v7.jrxml (test input, compiled here) over the items of the kind requested. */
public class ReportTest {

	@BeforeClass
	public static void load() throws Exception {
		ViewFixture.load();
		// The compiled report goes to a temp file that is removed at JVM exit, so the build leaves
		// no report output behind.
		File jasper = File.createTempFile("v7report", ".jasper");
		jasper.deleteOnExit();
		// the JDK's compiler: the JDT one that JasperReports 3.7.6 defaults to cannot read the JDK's classes
		JRProperties.setProperty(JRProperties.COMPILER_CLASS, JRJdk13Compiler.class.getName());
		JasperCompileManager.compileReportToFile(
				new File(ReportTest.class.getResource("v7.jrxml").toURI()).getPath(), jasper.getPath());
		// The unit row holds the compiled file's path relative to TestWeb.ROOT, so the temp file's
		// absolute location is relativized first.
		String source = new File(TestWeb.ROOT).toPath().relativize(jasper.toPath()).toString();
		// Deleting first lets setup run again without leaving two v7report rows.
		TestDB.sql("delete from UNIT where u='v7report'");
		// The report SQL quotes $R{kind} with doubled quotes, so a request with kind=a yields
		// where kind='a'; the ? receives the relative source path.
		TestDB.db().execute("insert into UNIT (u, pp, y, c, ti, v4, v5, rs, de) values ('v7report', 1, 1, 7, 'Items', '1',"
				+ " '2,3,4', ?, 'select name, price from V7_ITEM where kind=''$R{kind}'' order by id')", source, 2);
		// Reloading the app pages makes the newly inserted unit reachable by page requests.
		Pages.reload("app");
	}

	@Test
	public void htmlReportWithItsToolbarAndImage() throws Exception {
		ViewFixture.Visitor visitor = new ViewFixture.Visitor();
		String html = visitor.page("v7report", "kind", "a");
		assertTrue(html, html.contains("<div id=\"jrbar\""));
		assertTrue(html, html.contains("<a href=\"#\" style=\"cursor:pointer;\" onclick=\"browserPrint()\">"));
		// This is the toolbar's e=2 export link, which keeps kind=a; pdfXlsAndRtfAreAttachments
		// shows that e=2 answers with a PDF attachment.
		assertTrue(html, html.contains("<a href=\"../app/v7report.do?kind=a&e=2\" style=\"cursor:pointer;\">"));
		// Only rows of kind a are listed: item02 and item12 must appear, and item03 must not.
		assertTrue(html, html.contains(">item02</span>") && html.contains(">item12</span>"));
		assertTrue(html, !html.contains("item03"));
		// The prefix src="../image?image= is 20 characters long, so index lands on the first
		// character of the image name, which runs up to the next quote.
		int index = html.indexOf("src=\"../image?image=") + 20;
		String image = html.substring(index, html.indexOf('"', index));

		ImageServlet servlet = new ImageServlet();
		servlet.init(TestWeb.config(TestWeb.ROOT));
		// The image name taken from the page is requested through the same visitor, so the servlet
		// returns the image that was rendered for that page.
		servlet.service(visitor.request("/image", "image", image), visitor.response());
		assertEquals("image/jpeg", visitor.header("Content-Type"));
		// The response must decode as an image 20 pixels wide.
		assertEquals(20, ImageIO.read(new ByteArrayInputStream(visitor.bytes())).getWidth());
	}

	@Test
	public void anExportFromTheToolbarHoldsTheRowsThePageShows() throws Exception {
		ViewFixture.Visitor visitor = new ViewFixture.Visitor();
		String html = visitor.page("v7report", "kind", "a");
		// The regex captures the query pair that comes before the export parameter whose value is
		// 4; for ../app/v7report.do?kind=a&e=4 the groups are kind, a and e.
		Matcher word = Pattern.compile("<a href=\"\\.\\./app/v7report\\.do\\?(\\w+)=(\\w+)&(\\w+)=4\"").matcher(html);
		assertTrue(html, word.find());
		// Replaying the link's parameters exports the same rows; the bytes are read as ISO-8859-1
		// so that each byte becomes one character.
		visitor.page("v7report", word.group(1), word.group(2), word.group(3), "4");
		String rtf = new String(visitor.bytes(), "ISO-8859-1");
		assertTrue(rtf, rtf.contains("item02") && rtf.contains("item12") && !rtf.contains("item03"));
	}

	@Test
	public void pdfXlsAndRtfAreAttachments() throws Exception {
		// The entries are triplets of export code, file extension, and the first four characters
		// expected in the body.
		String[] types = { "2", "pdf", "%PDF", "3", "xls", "\u00d0\u00cf\u0011\u00e0", "4", "rtf", "{\\rt" };
		// i advances by 3, so each pass reads one triplet.
		for (int i = 0; i < types.length; i += 3) {
			ViewFixture.Visitor visitor = new ViewFixture.Visitor();
			visitor.page("v7report", "e", types[i], "kind", "a");
			assertEquals("attachment;filename=Items." + types[i + 1], visitor.header("Content-disposition"));
			// Only the first four bytes are compared, decoded as ISO-8859-1 so that each byte maps
			// to exactly one character.
			assertEquals(types[i + 2], new String(visitor.bytes(), 0, 4, "ISO-8859-1"));
		}
	}
}

/*
 * Checks the chart unit v7charts in two ways. The nine JFreeChart ids at the start of
 * ViewFixture.CHARTS must appear as img tags whose PNGs ChartServlet draws at 320x200. The
 * remaining sixteen ids must be written inline as a div and a FusionCharts script carrying XML
 * data. The page is rendered once in load() and shared by the tests that only read it. Expected
 * values follow from the shared chart SQL: sum of price by kind (series) and cat (category).
 */
package com.ixrevo.view.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrevo.test.TestWeb;
import com.ixrevo.view.ViewFixture;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Unit v7charts holds one chart element of each class (CHART v7&lt;id&gt;, 320x200), all over the
 * SQL sum of V7_ITEM.price by kind (series a, b) and cat (categories c0, c1, c2).
 */
public class ChartTest {

	/**
	 * Body of v7charts as rendered by one visitor, read but never changed by the tests.
	 */
	private static String html;

	@BeforeClass
	public static void load() throws Exception {
		ViewFixture.load();
		html = new ViewFixture.Visitor().page("v7charts");
	}

	@Test
	public void eachJFreeChartDrawsAPngThroughChartServlet() throws Exception {
		ChartServlet servlet = new ChartServlet();
		servlet.init(TestWeb.config(TestWeb.ROOT));
		ViewFixture.Visitor visitor = new ViewFixture.Visitor();
		visitor.page("v7charts");
		// The bound 9 covers exactly the JFreeChart ids, which come first in ViewFixture.CHARTS.
		for (int i = 0; i < 9; i++) {
			String id = ViewFixture.CHARTS[i];
			assertTrue(id, html.contains("<img id=\"v7charts." + id + "\" src=\"../chart?domain=app&uid=v7charts&eid=" + id + "\" />"));
			servlet.doGet(visitor.request("/chart", "domain", "app", "uid", "v7charts", "eid", id), visitor.response());
			assertEquals("image/png", visitor.header("Content-Type"));
			// ISO-8859-1 turns each char 0-255 back into one byte, so the PNG bytes are recovered
			// if the body holds one char per byte.
			byte[] png = visitor.body().getBytes("ISO-8859-1");
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
			// an error is drawn as a 200x200 image followed by its message
			assertEquals(id, 320, image.getWidth());
			assertEquals(id, 200, image.getHeight());
		}
	}

	@Test
	public void onlyADeveloperMayDrawAChartById() throws Exception {
		ChartServlet servlet = new ChartServlet();
		servlet.init(TestWeb.config(TestWeb.ROOT));
		ViewFixture.Visitor visitor = new ViewFixture.Visitor();
		servlet.doGet(visitor.request("/chart", "domain", "app", "chartid", "v7barjfc"), visitor.response());
		// A request by chartid from a visitor without a user still gets a PNG, detected by its
		// leading signature bytes, followed by the refusal text.
		assertTrue(visitor.body().startsWith("\u0089PNG") && visitor.body().endsWith("can't use 'chartid' parameter."));
	}

	/**
	 * Finds the script block of one FusionCharts element, cuts its XML up to the first closing
	 * graph tag, and checks for the expected data, for no "null" attribute value, and for the
	 * closing render call.
	 */
	private static void fcf(String id, String swf, String data) {
		String div = "fcf_app_v7" + id;
		String script = "<div id=\"" + div + "\" align=\"center\">Chart.</div><script type=\"text/javascript\">var " + div
				+ "= new FusionCharts('../common/FusionCharts/Charts/" + swf + "','" + div + "','320','200');" + div
				+ ".setDataXML('<?xml version=\"1.0\" encoding=\"UTF-8\" ?><graph ";
		assertTrue(id + " in " + html, html.contains(script));
		String xml = html.substring(html.indexOf(script));
		// Cutting at the first </graph> after this chart's script keeps data of a later chart from
		// satisfying the checks.
		xml = xml.substring(0, xml.indexOf("</graph>"));
		assertTrue(id + ": " + xml, xml.contains(data));
		assertFalse(id + ": " + xml, xml.contains("\"null\""));
		assertTrue(id, html.contains("</graph>');" + div + ".render('" + div + "');</script>"));
	}

	@Test
	public void eachFusionChartWritesItsDivScriptAndGraph() throws Exception {
		assertTrue(html.contains("<script type=\"text/javascript\" src=\"../common/FusionCharts/FusionCharts.js\"></script>"));
		// Series a holds the even ids: c0 is 6 and 12 (18001.00), c1 is 4 and 10 (14001.00), and
		// c2 is 2 and 8 (10001.00). Series b starts with c0, ids 3 and 9, giving 12001.00.
		String multi = "<categories><category name=\"c0\" /><category name=\"c1\" /><category name=\"c2\" /></categories>"
				+ "<dataset seriesName=\"a\" color=\"AFD8F8\" ><set value=\"18001.00\"/><set value=\"14001.00\"/><set value=\"10001.00\"/></dataset>"
				+ "<dataset seriesName=\"b\" color=\"F6BD0F\" ><set value=\"12001.00\"/>";
		String[][] multiSeries = { { "area2d", "FCF_MSArea2D.swf" }, { "bar2d", "FCF_MSBar2D.swf" },
				{ "column2d", "FCF_MSColumn2D.swf" }, { "column3d", "FCF_MSColumn3D.swf" }, { "line2d", "FCF_MSLine.swf" },
				{ "stackedarea2d", "FCF_StackedArea2D.swf" }, { "stackedbar2d", "FCF_StackedBar2D.swf" },
				{ "stackedcolumn2d", "FCF_StackedColumn2D.swf" }, { "stackedcolumn3d", "FCF_StackedColumn3D.swf" } };
		for (String[] chart : multiSeries) {
			fcf(chart[0], chart[1], multi);
		}
		// In the dual-axis charts the second series, b, is tied to the secondary axis.
		String dual = "<dataset seriesName=\"b\" color=\"F6BD0F\" parentYAxis=\"S\" ><set value=\"12001.00\"/>";
		fcf("linecolumn2d", "FCF_MSColumn2DLineDY.swf", dual);
		fcf("linecolumn3d", "FCF_MSColumn3DLineDY.swf", dual);
		// The single-series charts show only series a, one set per category, with colours taken in
		// order.
		String single = "<set name=\"c0\" value=\"18001.00\" color=\"AFD8F8\" /><set name=\"c1\" value=\"14001.00\" color=\"F6BD0F\" />";
		fcf("pie2d", "FCF_Pie2D.swf", single);
		fcf("pie3d", "FCF_Pie3D.swf", single);
		fcf("doughnut", "FCF_Doughnut2D.swf", single);
		fcf("funnel", "FCF_Funnel.swf", single);
		// Uses the first row, a/c0: open and low are min(price)=6000.50, high and close
		// max(price)=12000.50. Category xIndex counts from 1.
		fcf("candlestick", "FCF_Candlestick.swf", "<categories><category name=\"c0\" xIndex=\"1\" /><category name=\"c1\" xIndex=\"2\" />"
				+ "<category name=\"c2\" xIndex=\"3\" /></categories><data><set open=\"6000.50\" high=\"12000.50\" low=\"6000.50\" close=\"12000.50\" />");
	}
}

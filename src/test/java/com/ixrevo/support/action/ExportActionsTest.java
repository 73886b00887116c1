/*
 * Exports the a8list unit as Excel and as PDF in three forms: the page shown, all rows, or the
 * selected rows. Each test reads the file back to check its contents. sheet parses the workbook
 * into one pipe-joined string per row, and pdf pulls out the strings drawn on page one. Both go
 * through export, which sends the same _s_a8list selection to every action, so the sel actions
 * export e1 alone. Setup resets the e rows to prices 1.5, 2.25 and 10.
 */
package com.ixrevo.support.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;
import com.lowagie.text.pdf.PdfReader;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Excel and PDF exports of list unit a8list (2 rows a page, UNIT.lsc "price;name,Sum"): the page
 * shown, all rows, or the rows selected (_s_a8list, "0" drops a row).
 */
public class ExportActionsTest {

	@BeforeClass
	public static void load() throws Exception {
		ActionFixture.load();
		// The e rows are deleted first so that the insert can run again without duplicates.
		TestDB.sql("delete from A8_ITEM where id like 'e%'",
				"insert into A8_ITEM (id, name, price) values ('e1', 'pen', 1.5), ('e2', 'ink', 2.25), ('e3', 'pad', 10)");
	}

	private static TestWeb.Browser export(String action) throws Exception {
		TestWeb.Browser browser = new TestWeb.Browser();
		// The same three selection values go to every action, and both the page and the all
		// exports still show their full rows.
		browser.service("/app/a8list/" + action + ".do", "_s_a8list", "1", "_s_a8list", "0", "_s_a8list", "1");
		return browser;
	}

	private static List<String> sheet(String action) throws Exception {
		TestWeb.Browser browser = export(action);
		assertEquals("application/vnd.ms-excel;charset=UTF-8", browser.header("Content-Type"));
		assertEquals("attachment;filename=Items.xls", browser.header("Content-disposition"));
		// Only the first sheet is read, and HSSFWorkbook parses the binary xls format straight
		// from the response bytes.
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(browser.bytes())).getSheetAt(0);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i <= sheet.getLastRowNum(); i++) {
			HSSFRow row = sheet.getRow(i);
			StringBuilder text = new StringBuilder();
			for (int j = 0; j < row.getLastCellNum(); j++) {
				// Cells are joined with a pipe, so the empty first cell of the sum row shows up as
				// a leading pipe.
				text.append(j > 0 ? "|" : "").append(row.getCell(j));
			}
			rows.add(text.toString());
		}
		return rows;
	}

	@Test
	public void excelHasTheTitleTheHeaderTheRowsAndTheSumRow() throws Exception {
		// The sum row gives 1.5 + 2.25 = 3.75 for the page, 13.75 once e3 adds 10 for all rows,
		// and 1.5 for the selection. Numeric cells print as doubles, hence 10.0.
		assertEquals(Arrays.asList("Items", "Id|Name|Price", "e1|pen|1.5", "e2|ink|2.25", "|Sum|3.75"), sheet("xls"));
		assertEquals(Arrays.asList("Items", "Id|Name|Price", "e1|pen|1.5", "e2|ink|2.25", "e3|pad|10.0", "|Sum|13.75"),
				sheet("xlsall"));
		assertEquals(Arrays.asList("Items", "Id|Name|Price", "e1|pen|1.5", "|Sum|1.5"), sheet("xlssel"));
	}

	/** The texts shown on the first page, written as UCS-2 strings of the CJK font. */
	private static List<String> pdf(String action) throws Exception {
		TestWeb.Browser browser = export(action);
		assertEquals("application/pdf;charset=UTF-8", browser.header("Content-Type"));
		assertEquals("attachment;filename=Items.pdf", browser.header("Content-disposition"));
		String raw = new String(browser.bytes(), StandardCharsets.ISO_8859_1);
		// The document must use the CJK font with UCS-2 encoding, which makes each shown string
		// two bytes per character.
		assertTrue(raw.contains("/BaseFont/STSongStd-Light-UniGB-UCS2-H"));
		PdfReader reader = new PdfReader(browser.bytes());
		// Each literal followed by Tj is one shown string. DOTALL lets a string contain bytes that
		// read as line breaks, and the lazy group stops at the first closing parenthesis before
		// Tj.
		Matcher text = Pattern.compile("\\((.*?)\\)Tj", Pattern.DOTALL)
				.matcher(new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1));
		List<String> texts = new ArrayList<String>();
		while (text.find()) {
			// ISO-8859-1 turns each char back into the same byte, which recovers the raw two-byte
			// codes for UTF-16BE decoding.
			texts.add(new String(text.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_16BE));
		}
		return texts;
	}

	@Test
	public void pdfHasTheHeaderAndTheRows() throws Exception {
		// Unlike the sheet, the PDF has no title row and prints prices with two decimals, so 1.5
		// shows as 1.50, and the empty id cell of the sum row draws no string.
		assertEquals(Arrays.asList("Id", "Name", "Price", "e1", "pen", "1.50", "e2", "ink", "2.25", "Sum", "3.75"),
				pdf("pdf"));
		assertEquals(Arrays.asList("Id", "Name", "Price", "e1", "pen", "1.50", "e2", "ink", "2.25", "e3", "pad", "10.00",
				"Sum", "13.75"), pdf("pdfall"));
		assertEquals(Arrays.asList("Id", "Name", "Price", "e1", "pen", "1.50", "Sum", "1.50"), pdf("pdfsel"));
	}
}

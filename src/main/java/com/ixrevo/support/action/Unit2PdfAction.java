/*
 * Exports the same unit rows and columns as the Excel action, but as an A4 PDF table. It reuses
 * config, the sum step and getOutputStream from the base class, and replaces doDownload. The table
 * has a grey header row with each element's resolved name, then one cell per element per data row,
 * all in one shared Chinese font. Values go through the element's display text only; the Excel
 * path's formatters and numeric cells are not used here.
 */
package com.ixrevo.support.action;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.MimeSettings;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Unit2PdfAction extends Unit2ExcelAction {

	private static final Logger log = LoggerFactory.getLogger(Unit2PdfAction.class);

	/**
	 * With this limit execute's size check never rejects a PDF export.
	 */
	private static final int MAX_SIZE = Integer.MAX_VALUE;

	/**
	 * Built once when the class loads; if the font cannot be created the error is logged and the
	 * field stays null.
	 */
	private static Font CHINESE_FONT = null;

	static {
		try {
			// 中文字体
			CHINESE_FONT = new Font(BaseFont.createFont("STSongStd-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED), 8, Font.NORMAL, Color.black);
		} catch (Exception e) {
			log.error("Font error: STSongStd-Light/UniGB-UCS2-H", e);
		}
	}

	protected int getMaxSize() {
		return MAX_SIZE;
	}

	protected void doDownload(ActionContext ac, HttpServletResponse response) throws Exception {
		Document document = new Document(PageSize.A4);

		String fileName = getFileName(ac) + ".pdf";
		String contentType = MimeSettings.getContentType("pdf");
		// Headers are set and the response stream obtained before the writer is attached, so they
		// go out before any PDF bytes.
		OutputStream out = this.getOutputStream(ac, response, fileName, contentType);

		PdfWriter.getInstance(document, out);
		document.open();

		Table t = new Table(elements.size(), data.size());
		t.setAutoFillEmptyCells(true);
		t.setPadding(3);
		t.setSpacing(0);
		t.setBorder(Rectangle.NO_BORDER);

		float[] widths = new float[elements.size()];
		for (int i = 0; i < elements.size(); i++) {
			ElementComponent element = elements.get(i);
			int width = element.getTdWidth();
			int widthMode = element.getTdWidthMode();

			String name = LangExpression.resolve(ac, element.getName());
			Cell c = new Cell(new Phrase(name, CHINESE_FONT));
			c.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			c.setHorizontalAlignment(Cell.ALIGN_CENTER);

			// 按单元格宽度换算列宽比例
			if (width > 0 && widthMode == 1) {
				if (width <= 200) {
					widths[i] = 0.10f;
				} else if (width > 200 && width < 300) {
					widths[i] = 0.12f;
				} else if (width >= 300 && width < 400) {
					widths[i] = 0.15f;
				} else {
					widths[i] = 0.20f;
				}
			} else if (width < 0) {
				widths[i] = 0.08f;
			} else {
				widths[i] = (float) width / 1000f;
			}

			c.setBackgroundColor(Color.GRAY);
			c.setHeader(true);
			c.setLeading(4.0F);

			t.addCell(c);
		}

		// Marks the cells added so far as the table header.
		t.endHeaders();
		t.setWidths(widths);
		t.setAlignment(Table.ALIGN_CENTER);

		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				Row dataRow = data.getRow(i);
				for (int j = 0; j < elements.size(); j++) {
					ElementComponent ec = elements.get(j);

					String value = ElementUtil.getValue(ac, ec, dataRow);
					String text = ec.getText(ac, value);
					if (text == null) {
						text = "";
					}

					Cell c = new Cell(new Phrase(text, CHINESE_FONT));
					c.setVerticalAlignment(Cell.ALIGN_MIDDLE);
					c.setHorizontalAlignment(Cell.ALIGN_CENTER);
					c.setLeading(5.0F);
					t.addCell(c);
				}
			}
		}

		// Closing the document finishes the PDF output.
		document.add(t);
		document.close();
	}

}

/*
 * Exports a unit's rows as an .xls download. execute calls config to load the unit, its data and
 * the exportable elements. It stops with an error message when the row count exceeds getMaxSize,
 * runs the sum step, then calls doDownload to build a workbook with a merged title row, a header
 * row, and one row per data row with one cell per element. The fields uc, data and elements are
 * filled by config and read by every later step, so config must run first; subclasses override
 * config, doDownload and the style and sheet hooks.
 */
package com.ixrevo.support.action;

import com.ixrevo.Element;
import com.ixrevo.LangUtil;
import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.ActionContextImpl;
import com.ixrevo.context.ActionResult;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.action.OutActionResult;
import com.ixrevo.framework.config.LocaleConfig;
import com.ixrevo.framework.config.MimeSettings;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.formatter.CutFormatter;
import com.ixrevo.framework.util.ResponseWriter;
import com.ixrevo.framework.validation.DecimalValidator;
import com.ixrevo.framework.validation.LongValidator;
import com.ixrevo.support.Formatter;
import com.ixrevo.support.Validator;
import com.ixrevo.util.Checker;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.element.ElementUtil;
import com.ixrevo.view.element.component.HiddenElement;
import com.ixrevo.view.element.component.ImageElement;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitFactory;
import com.ixrevo.view.unit.sum.SumProcessor;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;
import org.apache.poi.hssf.util.HSSFColor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Unit2ExcelAction extends DownloadAction {

	private static final Logger log = LoggerFactory.getLogger(Unit2ExcelAction.class);

	/**
	 * With the title and header rows above the data, 65533 data rows make 65535 sheet rows, inside
	 * the 65536-row limit of the .xls format.
	 */
	private static final int MAX_SIZE = 65533;

	protected UnitComponent uc;

	/**
	 * Rows to export; set by config, possibly replaced by a subclass's config, then reread after
	 * the sum step.
	 */
	protected MapList data;

	/**
	 * Elements that become columns, in unit order; filled by config and used as the column index
	 * in both the header and data loops.
	 */
	protected List<ElementComponent> elements = new ArrayList<ElementComponent>();

	public ActionContext execute(ActionContext ac) throws Exception {
		LocalContext lc = LocalContext.getLocalContext();
		HttpServletResponse response = lc.getHttpServletResponse();
		try {
			config(ac);

			// Hands the configured data back to the unit, so rows loaded or filtered by a
			// subclass's config are what the sum step sees.
			uc.setData(data);

			// Too many rows: the error message goes into the normal action result and execute
			// returns before that result is replaced, so no file is written.
			if (data.size() > getMaxSize()) {
				ActionResult ar = ac.getActionResult();
				String message = LangUtil.get(ac, "adm", "excel.maxsize", data.size());
				ar.addErrorMessage(message);
				return ac;
			}

			// 累加操作
			SumProcessor.sum(ac, uc, null, null);

			// Reread after summing so the export shows whatever the sum step left in the unit.
			data = uc.getData();

			// 下载生成Excel
			doDownload(ac, response);

		} catch (Exception e) {
			// Any failure is logged and a plain text message is written to the response instead of
			// the file.
			log.error(e.getMessage(), e);
			ResponseWriter.write(response, "无法下载：未知的异常，请联系管理员.");
		}
		((ActionContextImpl) ac).setActionResult(new OutActionResult());
		return ac;
	}

	/**
	 * Row limit checked by execute; subclasses override it to change the limit.
	 */
	protected int getMaxSize() {
		return MAX_SIZE;
	}

	/**
	 * Rows are appended at the sheet's current physical row count, so the title lands in row 0,
	 * headers in row 1 and data from row 2 on; the workbook is written to the response only after
	 * all rows and the resetSheet hook are done.
	 */
	protected void doDownload(ActionContext ac, HttpServletResponse response) throws Exception {
		// 生成Excel
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("Sheet1");

		// 标题
		HSSFRow row = sheet.createRow(0);
		row.setHeightInPoints(30);
		HSSFCell titleCell = row.createCell(0);
		titleCell.setCellValue(getTitle(ac));
		titleCell.setCellStyle(createTitleStyle(wb));

		// The title spans one cell per exported column, from column 0 to elements.size() - 1.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, elements.size() - 1));

		// 列名
		setTitle(ac, wb, sheet);

		// 内容
		HSSFCellStyle defaultDataStyle = createDefaultDataStyle(wb);
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				row = sheet.createRow(sheet.getPhysicalNumberOfRows());

				Row dataRow = data.getRow(i);
				for (int j = 0; j < elements.size(); j++) {
					ElementComponent ec = elements.get(j);

					String value = ElementUtil.getValue(ac, ec, dataRow);
					Formatter formatter = ec.getFormatter();
					// Every formatter except a CutFormatter is applied to the raw value before the
					// element turns it into display text.
					if (formatter != null && !(formatter instanceof CutFormatter)) {
						value = formatter.format(value, ec.getFormatExpression());
					}

					String text = ec.getText(ac, value);
					// Null text is normalised so every cell gets a string to write.
					if (text == null) {
						text = "";
					}

					HSSFCell cell = row.createCell(j);

					String elementId = ec.getId();
					setCellValue(cell, text, elementId);

					// The hook returns the one shared data style by default, so no new style is
					// created per cell.
					cell.setCellStyle(getDataCellStyle(defaultDataStyle, wb, elementId, dataRow));
				}
			}
		}

		// Hook for subclasses to adjust the finished sheet before it is written; empty here.
		resetSheet(ac, wb, sheet);

		// 下载
		String fileName = getFileName(ac) + ".xls";
		String contentType = MimeSettings.getContentType("xls");
		OutputStream out = this.getOutputStream(ac, response, fileName, contentType);
		wb.write(out);
		out.close();
	}

	protected OutputStream getOutputStream(ActionContext ac, HttpServletResponse response, String fileName, String contentType) throws Exception {
		// 下载
		if (!"0".equals(ac.getRequestParameter("attachment"))) {
			// Re-encodes the name's GBK bytes as ISO-8859-1 characters so the header carries the
			// raw GBK bytes of a Chinese file name.
			fileName = new String(fileName.getBytes("GBK"), "iso8859-1");
			response.setHeader("Content-disposition", "attachment;filename=" + fileName);
		}
		response.setContentType(contentType + ";" + "charset=" + LocaleConfig.getEncoding());
		// Both Cache-Control values are added as separate headers.
		response.addHeader("Cache-Control", "no-cache");
		response.addHeader("Cache-Control", "no-store");
		return response.getOutputStream();
	}

	protected String getFileName(ActionContext ac) {
		String title = uc.getTitle();
		// Without a title the unit id names the file; a title is resolved as a language expression
		// first.
		return Checker.isEmpty(title) ? uc.getId() : LangExpression.resolve(ac, title);
	}

	protected String getTitle(ActionContext ac) {
		String title = uc.getTitle();
		// Same resolution as getFileName, but an untitled unit gets an empty title row.
		return Checker.isEmpty(title) ? "" : LangExpression.resolve(ac, title);
	}

	/**
	 * Per-cell style hook; the default returns the shared style for every cell, while overrides
	 * can choose by element id and row.
	 */
	protected HSSFCellStyle getDataCellStyle(HSSFCellStyle defaultDataStyle, HSSFWorkbook wb, String elementId, Row dataRow) {
		return defaultDataStyle;
	}

	protected HSSFCellStyle getHeadCellStyle(HSSFCellStyle defaultHeadStyle, HSSFWorkbook wb, String elementId) {
		return defaultHeadStyle;
	}

	/**
	 * Writes the header row as the next free row, one cell per exported element with its resolved
	 * name; <br> tags in names are dropped because they only mark line breaks.
	 */
	protected void setTitle(ActionContext ac, HSSFWorkbook wb, HSSFSheet sheet) {
		HSSFRow row = sheet.createRow(sheet.getPhysicalNumberOfRows());
		HSSFCellStyle defaultHeadStyle = createDefaultHeadStyle(wb);
		for (int i = 0; i < elements.size(); i++) {
			Element ec = elements.get(i);
			String name = LangExpression.resolve(ac, ec.getName());

			// 去掉换行
			name = name.replaceAll("<br>", "");

			HSSFRichTextString value = new HSSFRichTextString(name);

			HSSFCell cell = row.createCell(i);
			cell.setCellValue(value);

			cell.setCellStyle(getHeadCellStyle(defaultHeadStyle, wb, ec.getId()));
		}
	}

	protected void resetSheet(ActionContext ac, HSSFWorkbook wb, HSSFSheet sheet) {
	}

	/**
	 * Resolves the unit from the action domain and unit id and takes its current data. Only
	 * elements that are not toolbar elements, not the scan or edit ids, not show mode 9 or 7, and
	 * not hidden or image elements become columns. elements is appended to, not cleared.
	 */
	protected void config(ActionContext ac) throws Exception {
		// 当前域
		String domain = ActionContextHelper.getActionDomain(ac);
		// 当前UnitId
		String unitId = ac.getRequestParameter("unitid");
		// An explicit unitid request parameter wins; otherwise the unit id comes from the action
		// itself.
		if (Checker.isEmpty(unitId)) {
			unitId = ActionContextHelper.getActionUnitId(ac);
		}

		uc = UnitFactory.getUnit(ac, domain, unitId, null);

		data = uc.getData();

		for (int i = 0; i < uc.size(); i++) {
			ElementComponent ec = (ElementComponent) uc.getElement(i);
			if (!ec.isToolbarElement() && isData(ec) && ec.getShowMode() != 9 && ec.getShowMode() != 7
					&& !(ec instanceof HiddenElement) && !(ec instanceof ImageElement)) {
				elements.add(ec);
			}
		}
	}

	/**
	 * 标题样式
	 */
	protected HSSFCellStyle createTitleStyle(HSSFWorkbook wb) {
		HSSFFont font = wb.createFont();
		font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		font.setFontHeightInPoints((short) 11);

		HSSFCellStyle style = wb.createCellStyle();
		style.setFont(font);
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);

		return style;
	}

	/**
	 * 数据格式样式
	 */
	protected HSSFCellStyle createDefaultDataStyle(HSSFWorkbook wb) {
		HSSFCellStyle style = wb.createCellStyle();

		HSSFFont font = wb.createFont();
		font.setFontHeightInPoints((short) 9);
		style.setFont(font);

		style.setBorderTop(HSSFCellStyle.BORDER_THIN);
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);

		return style;
	}

	/**
	 * 列头样式
	 */
	protected HSSFCellStyle createDefaultHeadStyle(HSSFWorkbook wb) {
		HSSFCellStyle style = wb.createCellStyle();

		HSSFFont font = wb.createFont();
		font.setFontHeightInPoints((short) 9);
		style.setFont(font);

		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);

		style.setBorderTop(HSSFCellStyle.BORDER_THIN);
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);

		style.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
		style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

		return style;
	}

	/**
	 * Rejects the element ids scan and edit; every other id counts as data.
	 */
	private boolean isData(ElementComponent ec) {
		String id = ec.getId();
		if ("scan".equals(id) || "edit".equals(id)) {
			return false;
		}
		return true;
	}

	/**
	 * Double数据格式
	 */
	protected void setCellValue(HSSFCell cell, String text, String elementId) {
		if (!Checker.isEmpty(text)) {
			String temp = text.replaceAll(",", "");
			if (Checker.isDecimal(temp)) {
				// Null when the unit has no element with this id; the text is then written as a
				// string.
				ElementComponent ec = uc.getElementComponent(elementId);
				if (ec != null) {
					Validator v = ec.getValidator();
					if (v instanceof LongValidator || v instanceof DecimalValidator) {
						cell.setCellValue(Double.parseDouble(temp));
						return;
					}
				}
			}
		}
		// Fallback for empty, non-numeric or unvalidated text.
		cell.setCellValue(new HSSFRichTextString(text));
	}
}

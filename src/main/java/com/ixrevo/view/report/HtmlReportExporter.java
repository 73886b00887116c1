/*
 * Exports a JasperReports print as HTML into an in-memory buffer, then writes it to the response.
 * When printers or exporters are configured, a toolbar of print and export links is inserted just
 * after the opening body tag. The exporter's print is also stored in the session under a fixed
 * attribute name. Image URLs are pointed at "../image?image=".
 */
package com.ixrevo.view.report;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.util.ResponseWriter;
import com.ixrevo.util.Checker;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.jasperreports.engine.JRAbstractExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;

/**
 * JasperReport 输出Html
 * 
 * @project IxreVo Framework
 */
public class HtmlReportExporter implements ReportExporter {

	@Override
	public JRAbstractExporter createExporter() {
		// A new exporter is returned on each call, so no exporter state is shared between reports.
		return new JRHtmlExporter();
	}

	@Override
	public void export(ActionContext ac, JRAbstractExporter exporter,
			ReportSettings settings, HttpServletResponse response)
			throws Exception {

		StringBuffer writer = new StringBuffer();
		// Output goes to memory rather than the response, so the toolbar can be spliced in before
		// anything is written.
		exporter.setParameter(JRExporterParameter.OUTPUT_STRING_BUFFER, writer);

		HttpSession session = LocalContext.getLocalContext()
				.getHttpServletRequest().getSession();
		// This reads back the print already set on the exporter, so JASPER_PRINT must be in place
		// before export is called.
		session.setAttribute("net.sf.jasperreports.j2ee.jasper_print",
						exporter
								.getParameter(JRExporterParameter.JASPER_PRINT));

		// 图片URL
		exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, "../image?image=");
		// 图片对齐
		exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, Boolean.FALSE);
		// A paragraph tag separates consecutive report pages.
		exporter.setParameter(JRHtmlExporterParameter.BETWEEN_PAGES_HTML, "<p>");
		exporter.exportReport();

		String[] printers = settings.getPrinters();
		String[] exporters = settings.getExporters();
		
		// Without printers or exporters the report HTML is written unchanged.
		if(!Checker.isEmpty(printers) || !Checker.isEmpty(exporters))
			ResponseWriter.write(response, getHtml(ac, writer, printers, exporters, settings.getUrl()));
		else
			ResponseWriter.write(response, writer.toString());
	}

	/**
	 * The split point is the end of the opening body tag: for "<html><body bgcolor=x>", "<body" is
	 * at 6 and its ">" is 15 further on, giving index 22. The text before 22 is copied, the
	 * toolbar follows, then the rest.
	 */
	private String getHtml(ActionContext ac, StringBuffer writer,
			 String[] printers, String[] exporters, String url) {

		StringBuffer html = new StringBuffer();
		
		int index = writer.indexOf("<body");		
		index += writer.substring(index).indexOf(">") + 1;
		html.append(writer.substring(0, index));		
		
		html.append("\n<div id=\"jrbar\" style=\"border-bottom:1px dotted #999;padding-bottom:1px;font:75%/1.5em verdana,sans-serif;\">");		
		
		if(!Checker.isEmpty(printers)) {		
			html.append("<script type=\"text/javascript\" src=\"../common/jr.js\"></script>");
			for(int i=0; i<printers.length; i++) {
				html.append("<a href=\"#\" style=\"cursor:pointer;\" ");
				// Printer codes are parsed with Integer.parseInt, so a non-numeric entry throws
				// NumberFormatException.
				setPrint(html, Integer.parseInt(printers[i]), url);
				html.append("><span style=\"background:url('../common/images/tool/print.png') no-repeat left;height:18px;padding-left:20px;\">");
				html.append("Print");
				html.append("</span></a>&nbsp;&nbsp;");
			}
		}
		
		if(!Checker.isEmpty(exporters)) {
			for(int i=0; i<exporters.length; i++) {
				// "e=<code>" is appended straight onto url, so url must already end in a separator
				// such as "?" or "&".
				html.append("<a href=\"").append(url).append("e").append("=")
					.append(exporters[i]).append("\" style=\"cursor:pointer;\">");						
				setExporter(html, Integer.parseInt(exporters[i]));
				html.append("</a>&nbsp;&nbsp;");
			}
		}
		
		html.append("</div>");
		html.append(writer.substring(index));

		return html.toString();
	}

	/**
	 * BROWSER adds a browserPrint() handler; APPLET calls appletPrint with the url plus "e=0". Any
	 * other code adds no onclick.
	 */
	private void setPrint(StringBuffer html, int printMode, String url) {
		switch(printMode) {
			case ReportPrinter.BROWSER:{
				html.append("onclick=\"browserPrint()\"");
				break;
			}
			case ReportPrinter.APPLET:{
				html.append("onclick=\"appletPrint('").append(url).append("e")
						.append("=").append(0).append("')\"");
				break;
			}
		}
	}
	/**
	 * Codes 2, 3 and 4 label the link Pdf, Excel and Word; any other code leaves the link empty.
	 */
	private void setExporter(StringBuffer html, int exporter) {
		switch(exporter) {
		case 2:{
			html.append("<span style=\"background:url('../common/images/file/pdf.png') no-repeat left;height:18px;padding-left:20px;\">Pdf</span>");
			break;
		}
		case 3:{			
			html.append("<span style=\"background:url('../common/images/file/xls.png') no-repeat left;height:18px;padding-left:20px;\">Excel</span>");
			break;
		}					
		case 4:{
			html.append("<span style=\"background:url('../common/images/file/rtf.png') no-repeat left;height:18px;padding-left:20px;\">Word</span>");
			break;
		}
		}
	}

}

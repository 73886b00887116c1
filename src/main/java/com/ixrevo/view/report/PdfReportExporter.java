/*
 * Sends a report as a file download: sets Content-disposition with the file name plus extension,
 * sets the content type from MimeSettings with the configured encoding, then exports straight into
 * the response stream. Subclasses reuse export and override createExporter, setExporter and
 * getExtensions.
 */
package com.ixrevo.view.report;

import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.config.LocaleConfig;
import com.ixrevo.framework.config.MimeSettings;

import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRAbstractExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRPdfExporterParameter;

/**
 * JasperReport 输出PDF
 * 
 * @project IxreVo Framework
 */
public class PdfReportExporter implements ReportExporter {

	@Override
	public JRAbstractExporter createExporter() {
		return new JRPdfExporter();
	}

	@Override
	public void export(ActionContext ac, JRAbstractExporter exporter,
			ReportSettings settings, HttpServletResponse response)
			throws Exception {
		String fileName = settings.getFileName();
		// GBK bytes are reread as ISO-8859-1 so each byte becomes one header character; a two-byte
		// GBK character becomes two such characters, while ASCII names stay the same.
		fileName = new String(fileName.getBytes("GBK"), "iso8859-1");
		
		String extensions = getExtensions();
		
		response.setHeader("Content-disposition", new StringBuilder("attachment;filename=").append(fileName).append(".").append(extensions).toString());

		response.setContentType(new StringBuilder(String.valueOf(MimeSettings.getContentType(extensions))).append(";charset=").append(LocaleConfig.getEncoding()).toString());		

		// The headers are set before this point because the exporter writes directly to the
		// response output stream.
		exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, response.getOutputStream());
		exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "UTF-8");
		
		setExporter(exporter);
		exporter.exportReport();
		
	}
	
	/**
	 * A hook called just before exportReport; here it turns PDF encryption off.
	 */
	protected void setExporter(JRAbstractExporter exporter){
		exporter.setParameter(JRPdfExporterParameter.IS_ENCRYPTED,Boolean.FALSE);		
	}
	
	/**
	 * The extension is used both in the download file name and for the MIME lookup.
	 */
	protected String getExtensions() {
		return "pdf";
	}

}

/*
 * Produces Excel downloads through the inherited PDF download flow, using a JRXlsExporter,
 * skipping the PDF encryption setting and naming files with "xls".
 */
package com.ixrevo.view.report;

import net.sf.jasperreports.engine.JRAbstractExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;

/**
 * JasperReport 输出XLS
 * 
 * @project IxreVo Framework
 */
public class XlsReportExporter extends PdfReportExporter {
	@Override
	public JRAbstractExporter createExporter() {
		return new JRXlsExporter();
	}

	@Override
	protected void setExporter(JRAbstractExporter exporter){}
	
	@Override
	protected String getExtensions() {
		return "xls";
	}	
}

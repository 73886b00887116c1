/*
 * Produces RTF downloads through the inherited PDF download flow, using a JRRtfExporter, skipping
 * the PDF encryption setting and naming files with "rtf".
 */
package com.ixrevo.view.report;

import net.sf.jasperreports.engine.JRAbstractExporter;
import net.sf.jasperreports.engine.export.JRRtfExporter;

/**
 * JasperReport 输出RTF
 * 
 * @project IxreVo Framework
 */
public class RtfReportExporter extends PdfReportExporter {
	@Override
	public JRAbstractExporter createExporter() {
		return  new JRRtfExporter();
	}

	@Override
	protected void setExporter(JRAbstractExporter exporter){
	}
	
	@Override
	protected String getExtensions() {
		return "rtf";
	}	
}

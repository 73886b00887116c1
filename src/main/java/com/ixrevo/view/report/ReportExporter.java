/*
 * Contract for report output: createExporter supplies a JasperReports exporter, and export
 * configures it for the settings and writes the result to the servlet response.
 */
package com.ixrevo.view.report;

import com.ixrevo.context.ActionContext;

import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRAbstractExporter;

/**
 * JasperReport 抽象输出接口
 * 
 * @project IxreVo Framework
 */
public interface ReportExporter {
	public JRAbstractExporter createExporter();
	
	public void export(ActionContext ac, JRAbstractExporter exporter, ReportSettings settings, HttpServletResponse response) throws Exception;
	
	
}

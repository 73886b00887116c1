/*
 * Stands for print mode without output: createExporter returns null and export writes nothing to
 * the response.
 */
package com.ixrevo.view.report;

import com.ixrevo.context.ActionContext;

import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRAbstractExporter;

/**
 * JasperReport 打印（不创建输出器，不输出内容）
 * 
 * @project IxreVo Framework
 */
public class PrintReportExporter implements ReportExporter {

	@Override
	public JRAbstractExporter createExporter() {
		return null;
	}

	@Override
	public void export(ActionContext ac, JRAbstractExporter exporter,
			ReportSettings settings, HttpServletResponse response)
			throws Exception {
	}
	
	
}

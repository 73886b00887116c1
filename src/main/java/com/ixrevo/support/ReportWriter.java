/*
 * Fills a JasperReports report and streams the result to the HTTP response. write builds the fill
 * parameters and fills the report with the settings' connection. If the exporter is a
 * PrintReportExporter, it serializes the JasperPrint to the response. Otherwise it configures a
 * JasperReports exporter and hands it to the ReportExporter. The hooks setParameters, fill and
 * setExporter are called in that order and can be overridden; the two setters do nothing here.
 */
package com.ixrevo.support;

import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.util.ResponseWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.view.report.PrintReportExporter;
import com.ixrevo.view.report.ReportExporter;
import com.ixrevo.view.report.ReportSettings;

import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRAbstractExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportWriter {
	private static final Logger log = LoggerFactory
			.getLogger(ReportWriter.class);

	public void write(ActionContext ac, HttpServletRequest request,
			HttpServletResponse response, JasperReport jasperReport,
			ReportSettings settings) {
		try {
			// The SQL from the settings goes under the "sql" key only when it is non-empty, so
			// otherwise the report receives no such parameter.
			Map parameters = new HashMap();
			String sql = settings.getSql();
			if (!Checker.isEmpty(sql)) {
				parameters.put(SQL_PARAMETER_NAME, sql);
			}
			// Runs after the sql entry is added, so an override can replace or remove it.
			setParameters(request, parameters);

			Connection connection = settings.getConnection();

			JasperPrint jasperPrint = fill(jasperReport, parameters, connection);

			ReportExporter reportExporter = settings.getExporter();
			// Print output is the Java-serialized JasperPrint, sent as application/octet-stream;
			// no JasperReports exporter is created on this path.
			if (reportExporter instanceof PrintReportExporter) {
				response.setContentType("application/octet-stream");
				ServletOutputStream ouputStream = response.getOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(ouputStream);
				oos.writeObject(jasperPrint);
				oos.flush();
				oos.close();
				ouputStream.flush();
				ouputStream.close();
			} else {
				JRAbstractExporter exporter = reportExporter.createExporter();
				exporter.setParameter(JRExporterParameter.JASPER_PRINT,
						jasperPrint);
				// The start and end page indexes are taken from the settings as given.
				exporter.setParameter(JRExporterParameter.START_PAGE_INDEX,
						settings.getStartPageIndex());
				exporter.setParameter(JRExporterParameter.END_PAGE_INDEX,
						settings.getEndPageIndex());
				// Called after the print object and page range are set, so an override can change
				// them before export.
				setExporter(exporter);
				reportExporter.export(ac, exporter, settings, response);
			}
		} catch (Exception e) {
			// Every failure from filling or exporting ends here. It is logged and a plain message
			// is written rather than rethrown.
			log.error("write error", e);
			ResponseWriter.write("could not write report!");
		}
	}

	protected void setParameters(HttpServletRequest request, Map parameters) {
	}

	/**
	 * Delegates to JasperFillManager.fillReport with the given parameters and connection. Override
	 * it to fill differently.
	 */
	protected JasperPrint fill(JasperReport jasperReport, Map parameters,
			Connection connection) throws Exception {
		return JasperFillManager.fillReport(jasperReport, parameters,
				connection);
	}

	protected void setExporter(JRAbstractExporter exporter) {
	}

	private static final String SQL_PARAMETER_NAME = "sql";
}

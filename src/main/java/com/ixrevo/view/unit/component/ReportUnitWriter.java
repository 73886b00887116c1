/*
 * Produces a report response. writePage loads the compiled JasperReports file named by the unit
 * and builds ReportSettings holding the exporter chosen by request parameter "e", the unit's
 * database and SQL, printer and exporter lists, a link back to the same unit carrying the current
 * parameters, and a file name. It then hands all of this to a ReportWriter, the unit's own class
 * when one is configured. writeUnit yields an empty string, so a report adds no inline markup.
 */
package com.ixrevo.view.unit.component;

import com.ixrevo.Path;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.framework.util.UnitDataUtil;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.support.ReportWriter;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.util.StringUtil;
import com.ixrevo.view.page.PageImpl;
import com.ixrevo.view.report.HtmlReportExporter;
import com.ixrevo.view.report.PdfReportExporter;
import com.ixrevo.view.report.PrintReportExporter;
import com.ixrevo.view.report.ReportExporter;
import com.ixrevo.view.report.ReportSettings;
import com.ixrevo.view.report.RtfReportExporter;
import com.ixrevo.view.report.XlsReportExporter;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitWriter;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportUnitWriter implements UnitWriter{
	private static final Logger log=LoggerFactory.getLogger(ReportUnitWriter.class);
	/**
	 * Created once and shared by every call; getExporter picks among them.
	 */
	private static final ReportExporter HTML_EXPORTER=new HtmlReportExporter();	
	private static final ReportExporter PDF_EXPORTER=new PdfReportExporter();
	private static final ReportExporter RTF_EXPORTER=new RtfReportExporter();
	private static final ReportExporter EXCEL_EXPORTER=new XlsReportExporter();
	private static final ReportExporter PRINT_EXPORTER=new PrintReportExporter();

	public static final String EXPORTER="e";
	
	public void writePage(ActionContext ac,PageImpl page) throws Exception{
		ReportUnit reportUnit=(ReportUnit)page.getUnit();
		
		String source=reportUnit.getReportSource();
		// The source is resolved under the application root path, and the loaded object must be a
		// JasperReport or the cast fails.
		File reportFile = new File(Path.getRootPath()+"/"+source);
		JasperReport jasperReport=(JasperReport)JRLoader.loadObject(reportFile.getPath());
		
		ReportWriter writer=null;
		String reportWriterClass=reportUnit.getReportWriter();
		if(!Checker.isEmpty(reportWriterClass)){
			// A configured writer class must extend ReportWriter and have an accessible
			// no-argument constructor.
			writer=(ReportWriter)ClassUtil.loadClass(reportWriterClass).newInstance();
		}else{
			writer=new ReportWriter();
		}

		ReportSettings settings=new ReportSettings();
		// Without an "e" parameter the exporter number is 1, which selects HTML.
		int exporter=ac.getRequestParameterInt(EXPORTER,1);
		settings.setExporter(getExporter(exporter));
		DB db=DBFactory.getDB(reportUnit.getDatasource());
		settings.setDB(db);
		settings.setSql(getSql(ac,reportUnit,db));
		String printers=reportUnit.getReportPrinters();
		if(!Checker.isEmpty(printers)){
			settings.setPrinters(StringUtil.split(printers,","));
		}
		String exporters=reportUnit.getReportExporters();
		if(!Checker.isEmpty(exporters)){
			settings.setExporters(StringUtil.split(exporters,","));
		}
		// With domain "crm", id "r1" and the request's parameter s=1, this gives "../crm/r1.do?s=1&":
		// the toolbar's links add e, so that an export holds the rows the page shows.
		StringBuilder url=new StringBuilder("../"+reportUnit.getDomain()+"/"+reportUnit.getId()+".do?");
		Map<String,String[]> parameters=LocalContext.getLocalContext().getHttpServletRequest().getParameterMap();
		for(Map.Entry<String,String[]> parameter:parameters.entrySet()){
			if(EXPORTER.equals(parameter.getKey())){
				continue;
			}
			// Each value of a repeated parameter becomes its own pair, with name and value
			// URL-encoded as UTF-8.
			for(String value:parameter.getValue()){
				url.append(URLEncoder.encode(parameter.getKey(),"UTF-8")).append("=").append(URLEncoder.encode(value,"UTF-8")).append("&");
			}
		}
		settings.setUrl(url.toString());
		String fileName=reportUnit.getTitle();
		// A title is resolved as a language expression; without one, the unit id names the file.
		if(Checker.isEmpty(fileName)){
			fileName=reportUnit.getId();
		}else{
			fileName=LangExpression.resolve(ac,fileName);
		}
		settings.setFileName(fileName);

		LocalContext localContext=LocalContext.getLocalContext();
		writer.write(ac,localContext.getHttpServletRequest(),localContext.getHttpServletResponse(),jasperReport,settings);
	}
	public String writeUnit(ActionContext ac,UnitComponent unitComponent) {
		return "";
	}
	/**
	 * Returns null when there is no data expression. A failure to build the SQL is logged and
	 * thrown.
	 */
	private String getSql(ActionContext ac,ReportUnit reportUnit,DB db){
		String dataExpression=reportUnit.getDataExpression();
		if(Checker.isEmpty(dataExpression)){
			return null;
		}
		try {
			return UnitDataUtil.getSql(ac,reportUnit,db);
		} catch (Exception e) {
			log.error("failed to get sql for report:",e);
			throw new RuntimeException("failed to get sql for report",e);
		}
	}
	/**
	 * Maps 1 to HTML, 2 to PDF, 3 to Excel and 4 to RTF; any other number, including 0 or
	 * negatives, gives the print exporter.
	 */
	private ReportExporter getExporter(int type){
		switch(type){
		case 1:
			return HTML_EXPORTER;
		case 2:
			return PDF_EXPORTER;
		case 3:
			return EXCEL_EXPORTER;
		case 4:
			return RTF_EXPORTER;
		default:
			return PRINT_EXPORTER;
		}
	}
}

/*
 * Holds a report unit's settings read from its configuration row: report source path, printer and
 * exporter lists, writer class and query unit id. It adds no elements to groups and uses show mode
 * "s", and every instance returns the same ReportUnitWriter.
 */
package com.ixrevo.view.unit.component;

import com.ixrevo.Row;
import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.DB;
import com.ixrevo.view.element.ElementComponent;
import com.ixrevo.view.unit.UnitComponent;
import com.ixrevo.view.unit.UnitWriter;
import com.ixrevo.view.unit.grid.Group;

public class ReportUnit extends UnitComponent{
	/**
	 * Static, so one writer instance serves all report units.
	 */
	private static UnitWriter writer=new ReportUnitWriter();

	private String reportSource;
	private String reportPrinters;
	private String reportExporters;
	private String reportWriter;
	
	protected void configure(DB db,Row row){
		queryUnitId=row.get("lqu");
		reportSource=row.get("rs");
		reportPrinters=row.get("v4");
		reportExporters=row.get("v5");
		reportWriter=row.get("rw");
	}
	public void addElement2Group(ActionContext ac,Group group,ElementComponent ec){
		
	}
	public UnitWriter getWriter(){
		return writer;
	}
	public String getShowMode(){
		return "s";
	}
	public String getReportSource() {
		return reportSource;
	}
	public String getReportWriter(){
		return reportWriter;
	}
	public String getReportPrinters() {
		return reportPrinters;
	}
	public String getReportExporters() {
		return reportExporters;
	}

}

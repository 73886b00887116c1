package com.ixrevo.view.report;

/**
 * JasperReport Constants
 * 
 * @project IxreVo Framework
 */
public class ReportPrinter {
	public static final int BROWSER = 1;
	public static final int APPLET = 2;
}

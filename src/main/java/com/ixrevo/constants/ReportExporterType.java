/*
 * Integer codes naming the report export targets: print, HTML, PDF, Excel and RTF.
 */
package com.ixrevo.constants;

/**
 * 报表导出类型
 * 默认值都从0开始，接着往下加
 */
public class ReportExporterType {

	public final static int PRINT = 0;
	public final static int HTML = 1;
	public final static int PDF = 2;
	public final static int EXCEL = 3;
	public final static int RTF = 4;

}

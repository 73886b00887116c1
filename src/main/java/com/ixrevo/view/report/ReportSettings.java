package com.ixrevo.view.report;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.exception.JDBCException;

import java.sql.Connection;

/**
 * What ReportUnitWriter hands to the ReportWriter and its exporter for one report request: the
 * exporter, the datasource the report is filled from, the SQL passed as the "sql" parameter, the
 * printer and exporter buttons of the HTML toolbar, the unit URL and the download file name.
 */
public class ReportSettings {

    private ReportExporter exporter;
    private DB db;
    private String sql;
    private String[] printers;
    private String[] exporters;
    private String url;
    private String fileName;
    /**
     * Passed to JRExporterParameter.START_PAGE_INDEX / END_PAGE_INDEX; null exports every page.
     */
    private Integer startPageIndex;
    private Integer endPageIndex;

    public ReportExporter getExporter() {
        return exporter;
    }

    public void setExporter(ReportExporter exporter) {
        this.exporter = exporter;
    }

    public void setDB(DB db) {
        this.db = db;
    }

    /**
     * The connection of the report's datasource, which the report is filled from.
     */
    public Connection getConnection() throws JDBCException {
        return db.getConnection();
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String[] getPrinters() {
        return printers;
    }

    public void setPrinters(String[] printers) {
        this.printers = printers;
    }

    public String[] getExporters() {
        return exporters;
    }

    public void setExporters(String[] exporters) {
        this.exporters = exporters;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getStartPageIndex() {
        return startPageIndex;
    }

    public Integer getEndPageIndex() {
        return endPageIndex;
    }
}

/*
 * Holds one domain's display and list settings as a mutable bean, with built-in defaults in the
 * field initializers. DomainSettingsFactory builds a new instance from a domain.xml file and takes
 * each missing value from a fallback instance. DomainsSettings keeps one instance per domain and
 * answers lookups through it. Setters store values as given, without checks.
 */
package com.ixrevo.framework.config;

import com.ixrevo.view.unit.grid.Wheel;

public class DomainSettings {
	private String datasource;
	private String indexUrl;
	/**
	 * Defaults to true; only an explicit convert-value entry turns it off.
	 */
	private boolean convertValue = true;
	
	private String defaultProxy;
	private String defaultAction;
	
	private String skin = "blue";
	private String framesetTemplate = "frameset.html";
	private String pageTemplate = "page.html";
	private String unitTemplate = "unit.html";
	/**
	 * Left null unless a cms-template value is configured; the factory passes the null through as
	 * the fallback for every domain.
	 */
	private String cmsTemplate = null;
	
	/**
	 * Empty strings rather than null, so concatenating them into a title adds nothing rather than
	 * the text "null".
	 */
	private String windowTitlePrefix = "";
	private String windowTitleSuffix = "";
	
	/**
	 * Page size, maximum page count and both column widths all default to 20.
	 */
	private int listSize = 20;
	private boolean listIndexContinuous=false;
	private int listIndexWidth = 20;
	private int listSelectWidth = 20;
	private int pagesMax=20;
	/**
	 * No default; stays null until setRowsConfig is called.
	 */
	private Wheel rowsConfig;
	
	/**
	 * Format patterns are plain text here; nothing in this class parses or checks them.
	 */
	private String dateFormat = "YYYY-MM-DD";
	private String timeFormat = "HH24:MI:SS";
	private String timestampFormat = "YYYY-MM-DD HH24:MI:SS";
	public String getDateFormat() {
		return dateFormat;
	}
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
	public String getDefaultAction() {
		return defaultAction;
	}
	public void setDefaultAction(String defaultAction) {
		this.defaultAction = defaultAction;
	}
	public String getDefaultProxy() {
		return defaultProxy;
	}
	public void setDefaultProxy(String defaultProxy) {
		this.defaultProxy = defaultProxy;
	}
	public String getWindowTitlePrefix() {
		return windowTitlePrefix;
	}
	public void setWindowTitlePrefix(String windowTitlePrefix) {
		this.windowTitlePrefix = windowTitlePrefix;
	}
	public String getWindowTitleSuffix() {
		return windowTitleSuffix;
	}
	public void setWindowTitleSuffix(String windowTitleSuffix) {
		this.windowTitleSuffix = windowTitleSuffix;
	}
	public int getListSize() {
		return listSize;
	}
	public void setListSize(int listSize) {
		this.listSize = listSize;
	}
	public boolean isListIndexContinuous() {
		return listIndexContinuous;
	}
	public void setListIndexContinuous(boolean listIndexContinuous) {
		this.listIndexContinuous = listIndexContinuous;
	}
	public int getListIndexWidth() {
		return listIndexWidth;
	}
	public void setListIndexWidth(int listIndexWidth) {
		this.listIndexWidth = listIndexWidth;
	}
	public int getListSelectWidth() {
		return listSelectWidth;
	}
	public void setListSelectWidth(int listSelectWidth) {
		this.listSelectWidth = listSelectWidth;
	}
	/**
	 * reset() is called on the stored Wheel at every read, so all callers share one Wheel object
	 * that restarts from its reset state, and a later caller resets it for earlier ones too.
	 * rowsConfig must have been set, since it is used without a null check.
	 */
	public Wheel getRowsConfig() {
		this.rowsConfig.reset();
		return rowsConfig;
	}
	public void setRowsConfig(Wheel rowsConfig) {
		this.rowsConfig = rowsConfig;
	}
	public String getSkin() {
		return skin;
	}
	public void setSkin(String skin) {
		this.skin = skin;
	}
	public String getTimeFormat() {
		return timeFormat;
	}
	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}
	public String getIndexUrl() {
		return indexUrl;
	}
	public void setIndexUrl(String indexUrl) {
		this.indexUrl = indexUrl;
	}
	public String getTimestampFormat() {
		return timestampFormat;
	}
	public void setTimestampFormat(String timestampFormat) {
		this.timestampFormat = timestampFormat;
	}
	public String getDatasource() {
		return datasource;
	}
	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}
	public boolean isConvertValue() {
		return convertValue;
	}
	public void setConvertValue(boolean convertValue) {
		this.convertValue = convertValue;
	}
	public String getFramesetTemplate() {
		return framesetTemplate;
	}
	public void setFramesetTemplate(String framesetTemplate) {
		this.framesetTemplate = framesetTemplate;
	}
	public String getPageTemplate() {
		return pageTemplate;
	}
	public void setPageTemplate(String pageTemplate) {
		this.pageTemplate = pageTemplate;
	}
	public String getUnitTemplate() {
		return unitTemplate;
	}
	public void setUnitTemplate(String unitTemplate) {
		this.unitTemplate = unitTemplate;
	}
	public String getCmsTemplate() {
		return cmsTemplate;
	}
	public void setCmsTemplate(String cmsTemplate) {
		this.cmsTemplate = cmsTemplate;
	}
	public int getPagesMax() {
		return pagesMax;
	}
	public void setPagesMax(int pagesMax) {
		this.pagesMax = pagesMax;
	}
	
}

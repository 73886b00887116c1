/*
 * Holds one enumeration's settings, read from a single ENUMCONFIG row, together with its static
 * item rows; EnumerationConfigFactory fills it through the protected setters and caches it per
 * domain and id.
 */
package com.ixrevo.view.enumeration;

import com.ixrevo.MapList;
import com.ixrevo.jdbc.util.SQLUtil;

import java.io.Serializable;

/**
 * 枚举项的配置
 *
 */
public class EnumerationConfig implements Serializable {
	private String domain;
	private String id;
	/**
	 * One of the EnumerationDataMode codes; it decides whether items come from list or from a
	 * query, a SqlProvider class or a MapListFactory.
	 */
	private int dataMode;
	/**
	 * Zero or less means the item query runs with no row limit.
	 */
	private int maxRows;
	private String datasource;
	private String dataExpression;
	private boolean cacheEnabled;
	private boolean autoChange;
	private boolean hasDataPrivilege;
	/**
	 * Rows from the ENUM table; these are the items in static mode and are merged into fetched
	 * items in the other modes.
	 */
	private MapList list;

	public EnumerationConfig(String domain, String id) {
		this.domain = domain;
		this.id = id;
	}

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

	protected void setCacheEnabled(boolean cache) {
		this.cacheEnabled = cache;
	}

	public boolean isAutoChange() {
		return autoChange;
	}

	public void setAutoChange(boolean autoChange) {
		this.autoChange = autoChange;
	}

	public MapList getList() {
		return list;
	}

	protected void setList(MapList items) {
		list = items;
	}

	public String getDatasource() {
		return datasource;
	}

	protected void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public String getDomain() {
		return domain;
	}

	public String getId() {
		return id;
	}

	public boolean hasDataPrivilege() {
		return hasDataPrivilege;
	}

	protected void setHasDataPrivilege(boolean dataPrivilegeId) {
		this.hasDataPrivilege = dataPrivilegeId;
	}

	public String getDataExpression() {
		return dataExpression;
	}

	protected void setDataExpression(String s) {
		// The text is passed through SQLUtil.formatSQL before it is stored.
		dataExpression = SQLUtil.formatSQL(s);
	}

	public int getDataMode() {
		return dataMode;
	}

	protected void setDataMode(int i) {
		dataMode = i;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

}

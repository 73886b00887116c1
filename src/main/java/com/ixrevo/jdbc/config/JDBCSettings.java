/*
 * Plain holder of one datasource's JDBC options, filled through setters. Nothing is validated, and
 * every field is null, false or 0 until it is set.
 */
package com.ixrevo.jdbc.config;

import com.ixrevo.jdbc.connection.ConnectionProvider;
import com.ixrevo.jdbc.database.Database;

import java.io.Serializable;

/**
 * 一个datasource配置文件的JDBC设定，由JDBCFactory生成并缓存
 */
public class JDBCSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	private String defaultSchema;

	private boolean debugEnabled;

	/**
	 * Transient, like connectionProvider: a deserialized copy comes back with both set to null,
	 * and they must be set again before use.
	 */
	private transient Database database;

	private transient ConnectionProvider connectionProvider;

	/** 小于等于0时不设置 */
	private int fetchSize;

	/** 0时不使用批处理 */
	private int batchSize;

	private boolean scrollable;

	private boolean supportsGetGeneratedKeys;

	public String getDefaultSchema() {
		return defaultSchema;
	}

	public void setDefaultSchema(String defaultSchema) {
		this.defaultSchema = defaultSchema;
	}

	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	public void setDebugEnabled(boolean debugEnabled) {
		this.debugEnabled = debugEnabled;
	}

	public Database getDatabase() {
		return database;
	}

	public void setDatabase(Database database) {
		this.database = database;
	}

	public ConnectionProvider getConnectionProvider() {
		return connectionProvider;
	}

	public void setConnectionProvider(ConnectionProvider connectionProvider) {
		this.connectionProvider = connectionProvider;
	}

	public int getFetchSize() {
		return fetchSize;
	}

	public void setFetchSize(int fetchSize) {
		this.fetchSize = fetchSize;
	}

	public int getBatchSize() {
		return batchSize;
	}

	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}

	/**
	 * Derived from batchSize with no separate flag, so a negative size also turns batching off.
	 */
	public boolean isBatchUpdateEnabled() {
		return batchSize > 0;
	}

	public boolean isScrollable() {
		return scrollable;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public boolean isSupportsGetGeneratedKeys() {
		return supportsGetGeneratedKeys;
	}

	public void setSupportsGetGeneratedKeys(boolean supportsGetGeneratedKeys) {
		this.supportsGetGeneratedKeys = supportsGetGeneratedKeys;
	}
}

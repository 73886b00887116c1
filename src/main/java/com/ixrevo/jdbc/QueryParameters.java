/*
 * Plain holder that a query call reads for its bind values, row window and timeout. Nothing is
 * checked, so arrays of different lengths or a negative first row pass through unchanged.
 */
package com.ixrevo.jdbc;

import java.io.Serializable;

/**
 * 查询参数：条件值与类型(按位置对应)，分页(起始行、最大行数)和超时
 */
public class QueryParameters implements Serializable {

	private static final long serialVersionUID = 1L;

	private String[] values;

	private int[] types;

	/** 跳过的行数，0为从第一行开始 */
	private int firstRow = 0;

	/** 小于等于0时不限制 */
	private int maxRows = 0;

	/** 秒，大于0时设置 */
	private int timeout = 0;

	public QueryParameters() {
	}

	/**
	 * Keeps the given arrays as they are, not copies, so later changes by the caller show through
	 * getValues and getTypes.
	 */
	public QueryParameters(String[] values, int[] types) {
		this.values = values;
		this.types = types;
	}

	public String[] getValues() {
		return values;
	}

	public int[] getTypes() {
		return types;
	}

	public int getFirstRow() {
		return firstRow;
	}

	public void setFirstRow(int firstRow) {
		this.firstRow = firstRow;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public int getTimeout() {
		return timeout;
	}
}

/*
 * Reports rows that failed the version-column check for one table. It keeps the table name from
 * the metadata and the caller's list of failed VersionRow entries as given, and passes no message
 * text to the base.
 */
package com.ixrevo.jdbc.exception;

import com.ixrevo.jdbc.VersionRow;
import com.ixrevo.jdbc.table.TableMeta;

import java.util.List;

/**
 * 违反版本字段约束校验异常的封装
 */
public class VersionException extends JDBCException {
	private static final long serialVersionUID = 1L;
	private String tableName;
	private List<VersionRow> rows;

	public VersionException(TableMeta meta, List<VersionRow> versionRows) {
		super(null);
		tableName = meta.getName();
		rows = versionRows;
	}

	public String getTableName() {
		return tableName;
	}

	public List<VersionRow> getRows() {
		return rows;
	}
}

/*
 * Describes a row that breaks a unit's combined-key constraint. The constructor records each key
 * column under the row's index in a MapList with an empty value, and builds a message from the
 * row's key values. For example, keys a and b holding 1 and x give " (1/x)", because the slash
 * goes only between columns.
 */
package com.ixrevo.jdbc.exception;

import com.ixrevo.MapList;
import com.ixrevo.jdbc.executable.AbstractTableRow;
import com.ixrevo.jdbc.table.Column;

import java.util.List;

/**
 * 违反联合约束校验异常的封装
 */
public class ConstraintException extends JDBCException {
	private static final long serialVersionUID = 1L;
	private String unitId;
	private MapList unitInvalidFields = new MapList();
	private String message;

	public ConstraintException(String unitId, List<Column> primaryKeyColumns,
			AbstractTableRow row) {
		// No text goes to the base exception; the built message is exposed through getErrorMessage
		// instead.
		super(null);
		this.unitId = unitId;
		int rowIndex = row.getRowIndex();
		StringBuffer msg = new StringBuffer(" (");
		for (int i = 0; i < primaryKeyColumns.size(); i++) {
			String columnName = primaryKeyColumns.get(i).getName();
			unitInvalidFields.put(rowIndex, columnName, "");
			msg.append(row.getValue(columnName));
			if (i < primaryKeyColumns.size() - 1) {
				msg.append("/");
			}
		}
		message = msg.append(")").toString();
	}

	public String getUnitId() {
		return unitId;
	}

	public MapList getUnitInvalidFields() {
		return unitInvalidFields;
	}

	public String getErrorMessage() {
		return message;
	}
}

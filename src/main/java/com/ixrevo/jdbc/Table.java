/*
 * Holds pending row changes for one table in one domain. Each add method creates an insert, update
 * or delete row, numbers it by position, and links it back to this table. print logs the rows
 * against the table's column metadata.
 */
package com.ixrevo.jdbc;

import com.ixrevo.jdbc.executable.AbstractTableRow;
import com.ixrevo.jdbc.executable.DeleteRow;
import com.ixrevo.jdbc.executable.InsertRow;
import com.ixrevo.jdbc.executable.UpdateRow;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Table {
	private static final Logger log = LoggerFactory.getLogger(Table.class);

	private boolean checkAllVersion = false;
	private String domain;
	private String tableName;
	private String unitId;
	private List<TableRow> rows = new ArrayList<TableRow>();

	public Table(String domain, String tableName) {
		// The name is upper-cased so that metadata lookups by name use one case; a null name fails
		// here.
		this.tableName = tableName.toUpperCase();
		this.domain = domain;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public TableRow addDeleteRow() {
		AbstractTableRow row = new DeleteRow();
		// The index is taken before the row is added, so rows are numbered 0, 1, 2 in the order
		// they were added. For example, the third row gets 2.
		row.setRowIndex(rows.size());
		rows.add(row);
		row.setTable(this);
		return row;
	}

	public TableRow addInsertRow() {
		AbstractTableRow row = new InsertRow();
		row.setRowIndex(rows.size());
		rows.add(row);
		row.setTable(this);
		return row;
	}

	public TableRow addUpdateRow() {
		AbstractTableRow row = new UpdateRow();
		row.setRowIndex(rows.size());
		rows.add(row);
		row.setTable(this);
		return row;
	}

	/**
	 * The live list is returned, so changes the caller makes to it alter this table.
	 */
	public List<TableRow> getRows() {
		return rows;
	}

	public String getTableName() {
		return tableName;
	}

	public String getDomain() {
		return domain;
	}

	public String getUnitId() {
		return unitId;
	}

	public boolean isCheckAllVersion() {
		return checkAllVersion;
	}

	public void setCheckAllVersion(boolean checkAllVersion) {
		this.checkAllVersion = checkAllVersion;
	}

	public void print() {
		try {
			StringBuffer out = new StringBuffer("\nTable Print : ");
			out.append(domain).append("|").append(tableName).append("\n");
			int maxLength = 0;
			TableMeta meta = TableMetaFactory.getTableMeta(domain, tableName);
			List<Column> columns = meta.getColumns();
			for(int i = 0; i < columns.size(); i++) {
				Column column = columns.get(i);
				int length = column.getName().length();
				maxLength = length > maxLength ? length : maxLength;
			}
			// The padding width is the longest column name plus one. For example, with ID and
			// STATUS it is 7, so every value starts one space after the longest name.
			maxLength++;
			if(rows.size() == 0) {
				out.append("(none)");
				log.info(out.toString());
				return;
			}
			for(int i = 0; i < rows.size(); i++) {
				TableRow row = rows.get(i);
				out.append("----- ").append(StringUtil.fillEnd(Integer.toString(i), 4, " ")).append(getOperation(row)).append(" -----\n");
				for(int j = 0; j < columns.size(); j++) {
					String name = columns.get(j).getName();
					String value = row.getValue(name);
					String oldValue = row.getOldValue(name);
					// Columns with neither a new nor an old value are left out of the dump.
					if(value == null && oldValue == null) {
						continue;
					}
					out.append(StringUtil.fillEnd(name, maxLength, " "));
					if(value != null) {
						out.append(value);
					}
					if(oldValue != null) {
						// The old value follows the new value in parentheses.
						out.append(" (").append(oldValue).append(")");
					}
					out.append("\n");
				}
			}
			log.info(out.toString());
		} catch(Exception e) {
			// Any failure here, including a metadata lookup failure, is only logged, so print
			// never throws.
			log.warn("print table error:", e);
		}
	}

	/**
	 * A row that is neither an update nor an insert is labelled delete.
	 */
	private static final String getOperation(TableRow row) {
		if(row.isUpdateRow()) {
			return "update";
		}
		if(row.isInsertRow()) {
			return "insert";
		}
		return "delete";
	}
}

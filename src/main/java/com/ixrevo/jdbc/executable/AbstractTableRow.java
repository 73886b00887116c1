/*
 * Holds one row of a table operation as string maps: current values, SQL function expressions used
 * in place of values, and prior values. It also keeps the version column's earlier value, a batch
 * row index and disk file handlers. Subclasses choose the DiskFile kind through addDiskFile.
 * setDiskFiles creates the handlers and must run before saveDiskFiles, which does nothing while
 * none exist. Numeric setters store the text form, and numeric getters parse it back.
 */
package com.ixrevo.jdbc.executable;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.jdbc.file.DiskFile;
import com.ixrevo.jdbc.file.FileColumn;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.util.Checker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 文件: AbstractTableRow.java
 * 说明: TableRow的实现
 */
public abstract class AbstractTableRow implements TableRow {
	private static final long serialVersionUID = 1L;
	/** 该行内容所对应的表 */
	private Table table;
	/** 批量操作时行的编号 */
	private int rowIndex;
	/** 行数据 Map<字段名1, 字段值1> */
	private Map<String, String> values = new HashMap<String, String>();
	/** 函数值 Map<字段名, 函数> */
	private Map<String, String> functions = new HashMap<String, String>();
	/** 原始数据 */
	private Map<String, String> oldValues = new HashMap<String, String>();
	/** version 字段的历史值 */
	protected String versionValue;
	/** 硬盘文件信息 */
	protected List<DiskFile> diskFiles = null;

	@Override
	public void setDiskFiles(ActionContext ac, int rowIndex, String unitId) {
		// Metadata is looked up by the bound table's domain and name, so setTable must have been
		// called before this.
		TableMeta meta = TableMetaFactory.getTableMeta(table.getDomain(),
				table.getTableName());
		List<FileColumn> fileColumns = meta.getFileColumns();
		setDiskFiles(ac, rowIndex, fileColumns, unitId);
	}

	public void setDiskFiles(ActionContext ac, int rowIndex,
			List<FileColumn> fileColumns, String unitId) {
		// With no file columns, diskFiles keeps its previous value, which is null on a fresh row,
		// so saveDiskFiles skips all work.
		if (Checker.isEmpty(fileColumns)) {
			return;
		}
		// A new list replaces handlers from any earlier call, with one handler per file column in
		// column order.
		diskFiles = new ArrayList<DiskFile>();
		for (int i = 0; i < fileColumns.size(); i++) {
			FileColumn fileColumn = fileColumns.get(i);
			DiskFile diskFile = addDiskFile(unitId, fileColumn);
			// 扫描参数/上传文件
			diskFile.setFiles(ac, rowIndex);
			diskFiles.add(diskFile);
		}
	}

	/**
	 * Each subclass returns the handler kind for its operation: DeleteRow makes delete handlers
	 * and InsertRow makes insert handlers.
	 */
	protected abstract DiskFile addDiskFile(String unitId, FileColumn fileColumn);

	/**
	 * 执行后操作文件
	 * 
	 * @throws Exception
	 */
	public void saveDiskFiles(TableMeta meta) throws Exception {
		if (diskFiles == null) {
			return;
		}
		for (int i = 0; i < diskFiles.size(); i++) {
			DiskFile diskFile = diskFiles.get(i);
			// Each handler receives this row so it can read the row's values; an exception from
			// one handler stops those after it.
			diskFile.saveFiles(meta, this);
		}
	}

	public void setOldValue(String name, String value) {
		oldValues.put(name, value);
	}

	/**
	 * The numeric overloads keep only the text form: setOldValue("n", 7L) stores "7", and a double
	 * 2.5 stores "2.5".
	 */
	public void setOldValue(String name, int value) {
		setOldValue(name, Integer.toString(value));
	}

	public void setOldValue(String name, long value) {
		setOldValue(name, Long.toString(value));
	}

	public void setOldValue(String name, float value) {
		setOldValue(name, Float.toString(value));
	}

	public void setOldValue(String name, double value) {
		setOldValue(name, Double.toString(value));
	}

	public void setValue(String name, String value) {
		values.put(name, value);
	}

	public void setFunction(String name, String value) {
		functions.put(name, value);
	}

	public void setValue(String name, int value) {
		setValue(name, Integer.toString(value));
	}

	public void setValue(String name, long value) {
		setValue(name, Long.toString(value));
	}

	public void setValue(String name, float value) {
		setValue(name, Float.toString(value));
	}

	public void setValue(String name, double value) {
		setValue(name, Double.toString(value));
	}

	public String getValue(String name) {
		return values.get(name);
	}

	public String getFunction(String name) {
		return functions.get(name);
	}

	@Override
	public int getValueInt(String name, int defaultValue) {
		String value = getValue(name);
		// A value that Checker.isEmpty treats as empty yields the default, so a missing value with
		// default 5 gives 5; non-numeric text makes parseInt throw NumberFormatException.
		return Checker.isEmpty(value) ? defaultValue : Integer.parseInt(value);
	}

	@Override
	public long getValueLong(String name, long defaultValue) {
		String value = getValue(name);
		return Checker.isEmpty(value) ? defaultValue : Long.parseLong(value);
	}

	@Override
	public float getValueFloat(String name, float defaultValue) {
		String value = getValue(name);
		return Checker.isEmpty(value) ? defaultValue : Float.parseFloat(value);
	}

	@Override
	public double getValueDouble(String name, double defaultValue) {
		String value = getValue(name);
		return Checker.isEmpty(value) ? defaultValue : Double
				.parseDouble(value);
	}

	/**
	 * Old values hold the data before the change; DeleteRow takes key values from here rather than
	 * from the current values.
	 */
	public String getOldValue(String name) {
		return oldValues.get(name);
	}

	@Override
	public void setVersionValue(String versionColumnValue) {
		// DeleteRow leaves out its version condition when this is empty.
		this.versionValue = versionColumnValue;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	@Override
	public void print() {
		// Prints old values, then current values; order within each group follows HashMap
		// iteration and is unspecified.
		System.out.println("[TableRow]-[OldValues]:");
		Set<String> keySet = oldValues.keySet();
		Iterator<String> keys = keySet.iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = oldValues.get(key);
			System.out.println("ColumnName=" + key + ", Value=" + value);
		}

		System.out.println("[TableRow]-[Values]:");
		keySet = values.keySet();
		keys = keySet.iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = values.get(key);
			System.out.println("ColumnName=" + key + ", Value=" + value);
		}
	}

	public Map<String, String> getValues() {
		// Returns the live map, so the caller's changes alter this row.
		return values;
	}

	public String getVersionValue() {
		return versionValue;
	}

	public void setTable(Table table) {
		this.table = table;
	}
}

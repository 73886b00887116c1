/*
 * Stores named attributes per row, keyed by the decimal string of the row index, and reads them
 * back for one current row chosen by setCurrentRowIndex. Writes go through addRow, which creates a
 * row's map on first use. Int and boolean values are stored as strings and parsed back by getInt
 * and getBoolean. Until the current row index is zero or more, every getter returns its default.
 */
package com.ixrevo.view.element;

import java.util.HashMap;
import java.util.Map;

public class ElementExtendedAttribute {
	private int currentRowIndex = -1;

	private Map<String,Map<String,Object>> rows = new HashMap<String,Map<String,Object>>();

	public ElementExtendedAttribute() {
		super();
	}

	public void move(int beginRowIndex, int endRowIndex) {
		Map<String, Object> row;
		String id;
		// Walks downward so each row is copied to i+1 before row i-1 lands on i. For example,
		// begin 2 and end 3 moves row 3 to key "4", then row 2 to key "3".
		for (int i = endRowIndex; i >= beginRowIndex; i--) {
			id = Integer.toString(i);
			row = rows.get(id);
			if (row != null) {
				rows.put(Integer.toString(i+1), row);
				// Leaves the old key mapped to null, which get and addRow treat the same as an
				// absent row.
				rows.put(id, null);
			}
		}
	}

	public void setCurrentRowIndex(int currentRowIndex) {
		this.currentRowIndex = currentRowIndex;
	}

	public void set(int rowIndex, String name, Object object) {
		addRow(rowIndex).put(name, object);
	}

	public void set(int rowIndex, String name, int v) {
		set(rowIndex, name, Integer.toString(v));
	}

	public void set(int rowIndex, String name, boolean v) {
		set(rowIndex, name, Boolean.toString(v));
	}

	public Object getObject(String name, Object defaultObject) {
		if (currentRowIndex < 0)
			return defaultObject;

		Object object = this.get(name);
		return (object == null) ? defaultObject : object;
	}

	public String getString(String name, String defaultValue) {
		if (currentRowIndex < 0)
			return defaultValue;

		Object value = this.get(name);
		// A value stored through the Object overload must be a String here, or the cast throws
		// ClassCastException.
		return (value == null) ? defaultValue : (String) value;
	}

	public int getInt(String name, int defaultValue) {
		if (currentRowIndex < 0)
			return defaultValue;

		Object value = this.get(name);
		// A stored string that is not a decimal integer makes parseInt throw
		// NumberFormatException.
		return (value == null) ? defaultValue : Integer.parseInt((String)value);
	}

	public boolean getBoolean(String name, boolean defaultValue) {
		if (currentRowIndex < 0)
			return defaultValue;

		Object value = this.get(name);
		return (value == null) ? defaultValue : Boolean.parseBoolean((String)value);
	}

	private Object get(String name) {
		Map<String, Object> row = rows.get(Integer.toString(currentRowIndex));
		return (row == null) ? null : row.get(name);
	}

	private Map<String, Object> addRow(int rowIndex) {
		String key = Integer.toString(rowIndex);
		Map<String, Object> row = rows.get(key);
		if (row == null) {
			row = new HashMap<String, Object>();
			rows.put(key, row);
		}

		return row;
	}
}

/*
 * Defines one changed row. It holds new values, old values, function expressions per column, a
 * version value, and flags for the kind of row. The numeric overloads of the setters and getters
 * let callers pass values without converting them to strings. Old values hold the row's previous
 * state; for example, VersionRow reads primary keys from them.
 */
package com.ixrevo.jdbc;

import com.ixrevo.context.ActionContext;

import java.io.Serializable;

public interface TableRow extends Serializable {
	public void setOldValue(String name, String value);

	public void setOldValue(String name, int value);

	public void setOldValue(String name, long value);

	public void setOldValue(String name, float value);

	public void setOldValue(String name, double value);

	public void setFunction(String name, String function);

	public void setValue(String name, String value);

	public void setValue(String name, int value);

	public void setValue(String name, long value);

	public void setValue(String name, float value);

	public void setValue(String name, double value);

	public void setVersionValue(String versionValue);

	public String getValue(String name);

	/**
	 * When the value is missing, the caller's default is returned in its place.
	 */
	public int getValueInt(String name, int defaultValue);

	public long getValueLong(String name, long defaultValue);

	public float getValueFloat(String name, float defaultValue);

	public double getValueDouble(String name, double defaultValue);

	public String getOldValue(String name);

	public boolean isInsertRow();

	public boolean isUpdateRow();

	public boolean isDeleteRow();

	public void setDiskFiles(ActionContext ac, int index, String contentId);

	public void print();
}

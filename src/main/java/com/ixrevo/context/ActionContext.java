/*
 * Defines the per-request state an action works with: uploaded tables and files, request
 * parameters readable by index or as numbers, session attributes, the action result, the visitor
 * and free-form attributes. Several names can carry more than one value, so most lookups have an
 * index form besides the first-value form.
 */
package com.ixrevo.context;

import com.ixrevo.MapList;
import com.ixrevo.Visitor;
import com.ixrevo.jdbc.Table;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 动作环境
 * sessionScope 一个用户在一段时间内的状态
 * requestScope 一次Action请求过程中的状态
 */
public interface ActionContext extends Serializable {

	List<Table> getTables();

	Table getTable(String tableName);

	File getFile(String inputName);

	File[] getFiles(String inputName);

	/**
	 * Index i picks one of several files uploaded under the same input name.
	 */
	File getFile(int i, String inputName);

	String getRequestParameter(String name);

	String getRequestParameter(String name, String defaultValue);

	/**
	 * Index i selects among multiple values sent under the same parameter name.
	 */
	String getRequestParameter(int i, String name);

	int getRequestParameterInt(String name, int defaultValue);

	double getRequestParameterDouble(String name, double defaultValue);

	String[] getRequestParameters(String name);

	/**
	 * Gathers the posted values of one unit's elements into a MapList, one row per value index.
	 */
	MapList getRequestUnitData(String domain, String unitId);

	void setRequestParameter(String name, String value);

	/**
	 * Replaces the value at index i of an existing parameter; it does not add new values.
	 */
	void setRequestParameter(int i, String name, String value);

	Object getSessionAttribute(String name);

	String getSessionAttribute(String name, String defaultValue);

	void setSessionAttribute(String name, Object value);

	void removeSessionAttribute(String name);

	String getActionParameter();

	ActionResult getActionResult();

	Visitor getVisitor();

	Object getAttribute(String name);

	void setAttribute(String name, Object value);
}

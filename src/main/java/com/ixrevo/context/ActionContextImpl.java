/*
 * Holds one request's state for an action as layered maps: reads of a request parameter or session
 * attribute look first in a writable overlay and then in the snapshot taken when the context was
 * built. A request value set for a new name goes into the overlay, while a name that already has
 * values has its existing array overwritten. Session writes go to sessionMap2, which
 * ActionContextHelper.update later copies to the HTTP session, turning null values into removals.
 * Files, tables and custom attributes sit in their own fields, and clearSession empties both
 * session maps and invalidates the HTTP session.
 */
package com.ixrevo.context;

import com.ixrevo.MapList;
import com.ixrevo.Unit;
import com.ixrevo.Visitor;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.jdbc.Table;
import com.ixrevo.util.Checker;
import com.ixrevo.view.unit.UnitFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 动作环境
 */

public class ActionContextImpl implements ActionContext {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(ActionContextImpl.class);

	private List<Table> tables;//页面JSON数据 CRUD数据

	private Map<String, String[]> requestParameterMap;//请求参数(不允许修改)

	private Map<String, String[]> requestParameterMap2 = new HashMap<>();//请求参数（允许修改）

	private Map sessionMap;//session（不允许修改）

	/**
	 * A null value here marks an attribute as removed; update turns it into removeAttribute on the
	 * HTTP session.
	 */
	private Map sessionMap2 = new HashMap();//session（在事务中读取session时，该map里取）

	/**
	 * Holds the action mapping values that ActionContextHelper stores under its ActionContext.*
	 * keys, plus any other attributes set by actions.
	 */
	private Map customMap = new HashMap();//自定义属性

	private Map servletContextMap;//application的属性（不允许修改）

	private Map<String, File[]> files = new HashMap<>();//流文件

	private String actionParameter;

	private ActionResult actionResult;

	protected ActionContextImpl() {
	}

	@Override
	public List<Table> getTables() {
		return tables;
	}

	@Override
	public Table getTable(String tableName) {
		// The argument is upper-cased before comparing, so "order" finds a table named "ORDER" but
		// not "Order"; a null name throws NullPointerException once tables is non-empty.
		if (Checker.isEmpty(tables)) {
			return null;
		}
		tableName = tableName.toUpperCase();
		for (int i = 0; i < tables.size(); i++) {
			Table table = tables.get(i);
			if (table.getTableName().equals(tableName)) {
				return table;
			}
		}
		return null;
	}

	@Override
	public String getRequestParameter(String key) {
		return getRequestParameter(0, key);
	}

	@Override
	public String getRequestParameter(String key, String defaultValue) {
		String value = getRequestParameter(key);
		return value == null ? defaultValue : value;
	}

	@Override
	public String getRequestParameter(int i, String key) {
		String[] parameters = getRequestParameters(key);
		if (parameters == null) {
			return null;
		}

		// An index outside the array logs a warning and yields null, e.g. i=2 for ["a","b"].
		if (i < 0 || i >= parameters.length) {
			log.warn("index overflow");
			return null;
		}

		return parameters[i];
	}

	@Override
	public int getRequestParameterInt(String key, int defaultValue) {
		String value = getRequestParameter(key);
		// Values that Checker.isEmpty reports as empty give defaultValue; a non-numeric value such
		// as "abc" throws NumberFormatException.
		return Checker.isEmpty(value) ? defaultValue : Integer.parseInt(value);
	}

	@Override
	public double getRequestParameterDouble(String key, double defaultValue) {
		String value = getRequestParameter(key);
		return Checker.isEmpty(value) ? defaultValue : Double.parseDouble(value);
	}

	@Override
	public String[] getRequestParameters(String key) {
		// The overlay wins over the original map, so a value set for a new name is seen by every
		// later read.
		String[] parameters = requestParameterMap2.get(key);
		if (parameters == null) {
			parameters = requestParameterMap.get(key);
		}
		return parameters;
	}

	@Override
	public MapList getRequestUnitData(String domain, String unitId) {
		Unit unit = UnitFactory.getUnitWithoutClone(domain, unitId);
		MapList data = new MapList();

		String id;
		String[] values;
		// For each unit element, values posted as unitId.elementId fill column elementId and those
		// posted as unitId.elementId.k fill column elementId.k, with value index j becoming row j;
		// e.g. element name with u.name=[A,B] gives row 0 name=A and row 1 name=B.
		for (int i = 0; i < unit.size(); i++) {
			id = unit.getElement(i).getId();
			values = getRequestParameters(unitId + "." + id);
			if (!Checker.isEmpty(values)) {
				for (int j = 0; j < values.length; j++) {
					data.put(j, id, values[j]);
				}
			}
			values = getRequestParameters(unitId + "." + id + ".k");
			if (!Checker.isEmpty(values)) {
				for (int j = 0; j < values.length; j++) {
					data.put(j, id + ".k", values[j]);
				}
			}
		}

		return data;
	}

	@Override
	public void setRequestParameter(String key, String value) {
		// An existing name, from either map, has only index 0 of its current array replaced, so
		// extra values remain; a new name gets a one-element array in the overlay.
		String[] parameters = getRequestParameters(key);
		if (parameters == null) {
			parameters = new String[1];
			requestParameterMap2.put(key, parameters);
		}
		parameters[0] = value;
	}

	@Override
	public void setRequestParameter(int i, String key, String value) {
		// Unlike the two-argument form, an unknown name or out-of-range index is ignored, so only
		// existing values can be replaced; decrypt relies on this to rewrite values in place.
		String[] parameters = getRequestParameters(key);
		if (parameters == null) {
			return;
		}
		if (i < 0 || i >= parameters.length) {
			return;
		}
		parameters[i] = value;
	}

	@Override
	public Object getSessionAttribute(String key) {
		// A null in sessionMap2 falls through to sessionMap, which is why null writes and removals
		// also null the key there.
		Object object = sessionMap2.get(key);
		if (object != null) {
			return object;
		}

		return sessionMap.get(key);
	}

	@Override
	public String getSessionAttribute(String key, String defaultValue) {
		Object value = getSessionAttribute(key);
		return value == null ? defaultValue : (String) value;
	}

	@Override
	public void setSessionAttribute(String key, Object value) {
		sessionMap2.put(key, value);
		// Nulling the snapshot entry too keeps the fallback read from returning the old value
		// after an attribute is set to null.
		if (value == null) {
			sessionMap.put(key, null);
		}
	}

	/**
	 * sessionMap2和sessionMap中都要设置为null，否则事后从中取值依然会取到
	 * 在事务周期中为先记录，再统一删除
	 */
	@Override
	public void removeSessionAttribute(String key) {
		sessionMap2.put(key, null);
		sessionMap.put(key, null);
	}

	@Override
	public String getActionParameter() {
		return actionParameter;
	}

	@Override
	public ActionResult getActionResult() {
		return actionResult;
	}

	/**
	 * 包含领域、机构、用户等信息
	 */
	@Override
	public Visitor getVisitor() {
		// Throws NullPointerException when no IxreVoSession is stored in the session maps.
		return ActionContextHelper.getSession(this).getVisitor();
	}

	protected void setRequestParameterMap(Map<String, String[]> requestParameterMap) {
		this.requestParameterMap = requestParameterMap;
	}

	protected void setSessionMap(Map sessionMap) {
		this.sessionMap = sessionMap;
	}

	/**
	 * Read by ActionContextHelper.update, which writes these entries to the HTTP session.
	 */
	public Map getSessionMap2() {
		return sessionMap2;
	}

	public Object getServletContextAttribute(String key) {
		return servletContextMap.get(key);
	}

	protected void setServletContextMap(Map servletContextMap) {
		this.servletContextMap = servletContextMap;
	}

	// 用于存放和获取一些全局可用的属性
	@Override
	public Object getAttribute(String key) {
		return customMap.get(key);
	}

	@Override
	public void setAttribute(String key, Object value) {
		customMap.put(key, value);
	}

	public void setActionParameter(String actionParameter) {
		this.actionParameter = actionParameter;
	}

	public void setActionResult(ActionResult actionResult) {
		this.actionResult = actionResult;
	}

	public void setTables(List<Table> tables) {
		this.tables = tables;
	}

	/**
	 * Called by ActionContextFactory once for each multipart file input.
	 */
	protected void setFiles(String inputName, File[] file) {
		files.put(inputName, file);
	}

	@Override
	public File getFile(String inputName) {
		File[] file = files.get(inputName);
		return file == null ? null : file[0];
	}

	@Override
	public File[] getFiles(String inputName) {
		return files.get(inputName);
	}

	@Override
	public File getFile(int i, String inputName) {
		File[] file = files.get(inputName);
		// An index at or past the array length returns null.
		return (file == null || i >= file.length) ? null : file[i];
	}

	@SuppressWarnings("unchecked")
	protected void clearSession() {
		log.debug("clearSession...");

		sessionMap.clear();
		sessionMap2.clear();

		// The request comes from the thread's LocalContext, so this must run on the request
		// thread.
		HttpServletRequest request = LocalContext.getLocalContext().getHttpServletRequest();
		HttpSession session = request.getSession();
		// After invalidation, update stores nothing; the IxreVoSession placed in sessionMap below
		// serves the rest of this request, and the next request opens a new HTTP session.
		session.invalidate();

		//再保存一个session对象
		sessionMap.put("com.ixrevo.framework.session.IxreVoSession", new IxreVoSession(request));
	}

}

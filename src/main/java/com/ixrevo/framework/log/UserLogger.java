/*
 * Buffers access-log rows in memory and writes them to the table in batches. Each log call builds
 * one value array indexed by TAccessLog's columns. setLog supplies the user, cost, outcome and
 * time fields, then the action or page fields are added, and the array is appended under the class
 * lock. When the buffer reaches the configured size it is flushed with one batch insert, and flush
 * is public so callers can also drain it on demand. Failures go to the logger and are never thrown
 * to the caller.
 */
package com.ixrevo.framework.log;

import com.ixrevo.User;
import com.ixrevo.context.ActionContext;
import com.ixrevo.framework.action.AbstractActionResult;
import com.ixrevo.framework.action.ActionMapping;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.framework.config.UnitGroups;
import com.ixrevo.framework.expression.LangExpression;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;
import com.ixrevo.view.page.PageImpl;
import com.ixrevo.view.unit.UnitComponent;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserLogger {

	private static final Logger log = LoggerFactory.getLogger(UserLogger.class);

	/**
	 * Shared buffer guarded by the UserLogger.class monitor. After a successful batch, flush
	 * replaces it with a new list rather than clearing it.
	 */
	private static List<String[]> valuesList = new ArrayList<String[]>();

	public static void log(ActionContext ac, ActionMapping mapping, long cost, boolean successful) {
		String values[] = new String[TAccessLog.COLUMN_COUNT];
		try {
			setLog(ac, values, cost, successful);
			values[TAccessLog.TYPE.index] = Integer.toString(LogType.ACTION);
			String domain = mapping.getDomain();
			values[TAccessLog.DOMAIN.index] = domain;
			String groupId = mapping.getGroupId();
			String groupName = UnitGroups.getGroupName(domain, groupId);
			values[TAccessLog.GROUP_ID.index] = groupId;
			values[TAccessLog.GROUP_NAME.index] = groupName;
			values[TAccessLog.UNIT_ID.index] = mapping.getUnitId();
			values[TAccessLog.UNIT_NAME.index] = LangExpression.resolve(ac, mapping.getUnitName());
			values[TAccessLog.ELEMENT_ID.index] = mapping.getId();
			values[TAccessLog.ELEMENT_NAME.index] = LangExpression.resolve(ac, mapping.getName());
			// A result that is not an AbstractActionResult throws here, and the row is dropped
			// with an error log.
			values[TAccessLog.REMARK.index] = ((AbstractActionResult) ac.getActionResult()).getLogRemark();
			synchronized (UserLogger.class) {
				valuesList.add(values);
				check();
			}
		} catch (Exception e) {
			log.error("log failed:", e);
		}
	}

	public static void log(ActionContext ac, PageImpl page, long cost, boolean successful) {
		try {
			String values[] = new String[TAccessLog.COLUMN_COUNT];
			setLog(ac, values, cost, successful);
			values[TAccessLog.TYPE.index] = Integer.toString(LogType.VIEW);
			UnitComponent uc = page.getUnitComponent();
			String domain = uc.getDomain();
			values[TAccessLog.DOMAIN.index] = domain;
			String groupId = uc.getGroupId();
			String groupName = UnitGroups.getGroupName(domain, groupId);
			values[TAccessLog.GROUP_ID.index] = groupId;
			values[TAccessLog.GROUP_NAME.index] = groupName;
			values[TAccessLog.UNIT_ID.index] = uc.getId();
			// Unlike the action path, the unit name is stored without LangExpression resolution.
			// ELEMENT_ID, ELEMENT_NAME and REMARK stay null.
			values[TAccessLog.UNIT_NAME.index] = uc.getName();
			synchronized (UserLogger.class) {
				valuesList.add(values);
				check();
			}
		} catch (Exception e) {
			log.error("log failed:", e);
		}
	}

	private static void setLog(ActionContext ac, String[] values, long cost, boolean successful) {
		User user = ac.getVisitor().getUser();
		values[TAccessLog.USER_ID.index] = user.getId();
		values[TAccessLog.USER_NAME.index] = user.getName();
		values[TAccessLog.ORGANIZATION_ID.index] = user.getOrgId();
		values[TAccessLog.COST.index] = Long.toString(cost);
		// Success is stored as "1" and failure as "0".
		values[TAccessLog.OK.index] = successful ? "1"
				: "0";
		values[TAccessLog.TIME.index] = DateUtil.getCurrentDatetime();
	}

	/**
	 * Reached only while the class lock is held. flush is static synchronized on the same monitor,
	 * so calling it re-enters a lock this thread already owns.
	 */
	private static void check() {
		if (valuesList.size() >= AppConfig.getLogBufferSize()) {
			flush();
		}
	}

	public static synchronized void flush() {
		if (Checker.isEmpty(valuesList)) {
			return;
		}
		DB db = null;
		try {
			db = DBFactory.newDB();
			// If the batch throws, the list is kept, so its rows go out again on the next flush
			// together with newer ones.
			db.executeBatch(TAccessLog.INSERT_SQL, valuesList, TAccessLog.TYPES);
			valuesList = new ArrayList<String[]>();
		} catch (Exception e) {
			log.error("flush user log failed:", e);
		} finally {
			// Closes the connection whether the batch succeeded or failed.
			DBHelper.close(db);
		}
	}

}

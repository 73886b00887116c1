/*
 * Holds application settings read from the single CONFIGX row whose id is "app", kept in static
 * fields and read through static getters. load() queries that row; if the query returns nothing it
 * calls init to insert default values and query again, then copies columns v01 to v62 into fields,
 * passing a fallback value for the numeric ones. Afterwards it sets devMode and isIxreVo from the
 * presence of marker files under the domain root path. The getters return whatever the last load()
 * set, so load() must run first.
 */
package com.ixrevo.framework.config;

import com.ixrevo.MapList;
import com.ixrevo.Path;
import com.ixrevo.Row;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.util.Checker;
import com.ixrevo.util.FileUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 应用程序设置<br/>
 * 从CONFIGX表加载的应用程序配置
 */
public class AppConfig {
	private static final Logger log = LoggerFactory.getLogger(AppConfig.class);

	private static final String ID = "app";

	private static final String FLOW_TITLE_UNIT = "adm|flow.print";

	/**
	 * Built once from the ID constant, so every query and re-query targets only the row with id
	 * 'app'.
	 */
	private static final String SQL = "select * from CONFIGX where id='" + ID + "'";

	private static boolean devMode = false;

	private static boolean isIxreVo = false;

	private static boolean flowChartEnabled = true;

	public static int superUserOption;

	private static int logBufferSize;

	private static int sessionTimeout;// 单位为秒

	private static int sessionLimit;// -1无限制

	public static int repeatedLogin;

	private static boolean loading = false;// 自动运行Loading

	private static boolean resetPageNumber = true;

	private static boolean checkBrowserLang = false;

	/**
	 * Holds 1 until load() runs; load() also falls back to 1 when v11 gives nothing.
	 */
	private static int versionCheckMode = 1;

	private static String flowTailJs;

	private static String flowTopUnit;

	private static int flowDoneTrackMode;

	private static int flowTodoTrackMode;

	private static boolean autoMessenger;

	private static String flowMessenger;

	private static boolean debugSQL = false;// SQL有关的Debug查看

	private static boolean timerEnabled = false;// 是否打开计时

	private static boolean trackEnabled = false;// 是否打开跟踪

	private static boolean cacheEnabled = true;// 是否使用缓存

	private static boolean reloadTemplate = false;// 是否重新加载模板。调试用的

	/**
	 * Any failure while reading the row is logged and rethrown as ConfigurationException, so a
	 * broken CONFIGX table stops start-up instead of leaving half-set fields.
	 */
	public static void load() {
		try {
			DB db = DBFactory.getDB();
			MapList list = db.query(SQL);
			// With no row yet, init inserts one (update=false) and returns the re-queried list, so
			// getRow(0) below reads the freshly written defaults.
			if (Checker.isEmpty(list)) {
				list = init(db, false);
			}
			Row row = list.getRow(0);
			superUserOption = row.getInt("v01", 1);
			logBufferSize = row.getInt("v02", 1000);
			// For example, the default of 30 minutes becomes 1800 seconds.
			sessionTimeout = row.getInt("v03", 30) * 60;// 存储的单位是分钟，转换为秒
			sessionLimit = row.getInt("v08", -1);// 最大会话数
			repeatedLogin = row.getInt("v04", 1);
			// Flag columns count as true only when they equal "1" (BooleanString.TRUE); null, "0"
			// or any other text reads as false.
			loading = "1".equals(row.get("v05"));
			// Unlike the other flags this goes through getInt with fallback 1, so it reads as true
			// when the call falls back to its default.
			resetPageNumber = 1 == row.getInt("v06", 1);
			checkBrowserLang = "1".equals(row.get("v07"));
			versionCheckMode = row.getInt("v11", 1);
			flowTailJs = row.get("v60", "/common/flow.js");
			flowTopUnit = row.get("v61");
			flowDoneTrackMode = row.getInt("v20", 1);
			flowTodoTrackMode = row.getInt("v22", 1);
			autoMessenger = "1".equals(row.get("v23"));
			flowMessenger = row.get("v62");
			debugSQL = "1".equals(row.get("v30"));
			trackEnabled = "1".equals(row.get("v31"));
			timerEnabled = "1".equals(row.get("v32"));
			// The field starts as true, but after load it is true only when v41 is "1"; init
			// writes "0", so a newly created row turns caching off.
			cacheEnabled = "1".equals(row.get("v41"));
			reloadTemplate = "1".equals(row.get("v51"));
		} catch (Exception e) {
			log.error("could not load application config!");
			throw new ConfigurationException("could not load application config!", e);
		}
		// The marker-file checks are caught separately so that a failure to resolve the path only
		// leaves the flag false and does not abort loading.
		try {
			devMode = FileUtil.exists(Path.getDomainRootPath() + "dev.txt");
		} catch (Exception e) {
			devMode = false;
		}
		try {
			isIxreVo = FileUtil.exists(Path.getDomainRootPath() + "ixrevo.txt");
		} catch (Exception e) {
			isIxreVo = false;
		}
		log.debug("load application config successfully.");
	}

	/**
	 * With update=true the row is matched by its old id and overwritten; with false a new row is
	 * inserted, so calling it with false when the row already exists inserts a second row with the
	 * same id. Some defaults written here differ from load()'s fallbacks, for example v02 is
	 * stored as 100 while load falls back to 1000.
	 */
	public static MapList init(DB db, boolean update) throws Exception {
		Table table = new Table("dev", "CONFIGX");
		TableRow cRow;
		if (update) {
			cRow = table.addUpdateRow();
			cRow.setOldValue("id", ID);
		} else {
			cRow = table.addInsertRow();
			cRow.setValue("id", ID);
		}
		cRow.setValue("v01", 1);
		cRow.setValue("v02", "100");
		cRow.setValue("v03", "30");
		cRow.setValue("v08", "");
		cRow.setValue("v04", 1);
		cRow.setValue("v05", BooleanString.FALSE);
		cRow.setValue("v06", "1");
		cRow.setValue("v07", BooleanString.FALSE);
		cRow.setValue("v11", 1);
		cRow.setValue("v30", BooleanString.FALSE);
		cRow.setValue("v31", BooleanString.FALSE);
		cRow.setValue("v32", BooleanString.FALSE);
		cRow.setValue("v41", BooleanString.FALSE);
		cRow.setValue("v51", BooleanString.FALSE);
		// 流程相关
		cRow.setValue("v60", "/common/flow.js");
		cRow.setValue("v61", FLOW_TITLE_UNIT);
		cRow.setValue("v20", "1");
		cRow.setValue("v22", "1");
		cRow.setValue("v23", BooleanString.FALSE);
		cRow.setValue("v62", "");
		// Saving and then querying again returns the row as the database stored it, which is what
		// load() then reads.
		db.save(table);
		return db.query(SQL);
	}

	/**
	 * 流程附加的Js
	 */
	public static String getFlowTailJs() {
		return flowTailJs;
	}

	public static String getFlowTopUnit() {
		return flowTopUnit;
	}

	/**
	 * 获取流程已办跟踪方式，默认为1
	 */
	public static int getFlowDoneTrackMode() {
		return flowDoneTrackMode;
	}

	/**
	 * 获取流程待办跟踪方式，默认为1
	 */
	public static int getFlowTodoTrackMode() {
		return flowTodoTrackMode;
	}

	/**
	 * 获取自动消息器是否打开
	 */
	public static boolean isAutoMessenger() {
		return autoMessenger;
	}

	/**
	 * 获取流程消息器
	 */
	public static String getFlowMessenger() {
		return flowMessenger;
	}

	public static int getLogBufferSize() {
		return logBufferSize;
	}

	public static int getSuperUserOption() {
		return superUserOption;
	}

	public static int getRepeatedLogin() {
		return repeatedLogin;
	}

	public static boolean isCacheEnabled() {
		return cacheEnabled;
	}

	public static boolean isReloadTemplate() {
		return reloadTemplate;
	}

	public static boolean isLoading() {
		return loading;
	}

	public static boolean isResetPageNumber() {
		return resetPageNumber;
	}

	public static boolean isCheckBrowserLang() {
		return checkBrowserLang;
	}

	public static boolean isDebugSQL() {
		return debugSQL;
	}

	public static boolean isTimerEnabled() {
		return timerEnabled;
	}

	/**
	 * True only when tracking is switched on and the domain is not a system domain, so system
	 * domains are never tracked.
	 */
	public static boolean isTrackEnabled(String domain) {
		if (trackEnabled && (!Domains.isSystemDomain(domain))) {
			return true;
		}
		return false;
	}

	public static boolean isDevMode() {
		return devMode;
	}

	public static boolean isIxreVo() {
		return isIxreVo;
	}

	/**
	 * load() never changes this field, so it always returns true.
	 */
	public static boolean isFlowChartEnabled() {
		return flowChartEnabled;
	}

	public static int getVersionCheckMode() {
		return versionCheckMode;
	}

	/**
	 * Session失效时间
	 * 
	 * @return int 单位为秒
	 */
	public static int getSessionTimeout() {
		return sessionTimeout;
	}

	/**
	 * Session最大会话数
	 */
	public static int getSessionLimit() {
		return sessionLimit;
	}
}

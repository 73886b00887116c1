package com.ixrevo.test;

import com.ixrevo.Path;
import com.ixrevo.Row;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.framework.config.BeanFactory;
import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.util.DBHelper;

import java.io.File;

/**
 * Test support: the real web root and settings (global.xml, components.xml) loaded as
 * DispatcherServlet.init does, the app datasource, and T/C metadata rows of test tables.
 */
public final class TestDB {

	private static boolean loaded;

	public static synchronized void init() {
		if (!loaded) {
			Path.setRootPath(new File("src/main/webapp").getAbsolutePath());
			GlobalSettings.load();
			BeanFactory.load();
			loaded = true;
		}
	}

	/** The app datasource of this thread. */
	public static DB db() throws JDBCException {
		init();
		return DBFactory.getDB();
	}

	/** The database of a domain, whose metadata rows (UNIT, ELEMENT, LANG, T, C...) it reads. */
	public static DB db(String domain) throws JDBCException {
		init();
		return DBHelper.getDomainDB(domain);
	}

	public static void sql(String... statements) throws JDBCException {
		DB db = db();
		for (String sql : statements) {
			db.execute(sql);
		}
	}

	/**
	 * Replaces the T and C rows of a table; each column is {c, dt, g, gr, pk, uk}, null for none.
	 */
	public static void defineTable(String table, String versionColumn, String[]... columns) throws JDBCException {
		DB db = db();
		db.execute("delete from C where t=?", table, 2);
		db.execute("delete from T where t=?", table, 2);
		db.execute("insert into T (t, tl, vc) values (?, ?, ?)", new String[] { table, table, versionColumn },
				new int[] { 2, 2, 2 });
		for (int i = 0; i < columns.length; i++) {
			String[] c = columns[i];
			db.execute("insert into C (t, c, v, o, dt, g, gr, pk, uk) values (?, ?, 1, ?, ?, ?, ?, ?, ?)",
					new String[] { table, c[0], Integer.toString(i), c[1], c[2], c[3], c[4], c[5] },
					new int[] { 2, 2, 12, 12, 2, 12, 2, 2 });
		}
	}

	/**
	 * Sets CONFIGX 'app' columns (column, value, ...) for AppConfig.load and puts the stored values
	 * back at once, so that only this JVM sees the settings; resetConfig() reloads the stored values.
	 */
	public static void config(String... columnValues) throws Exception {
		AppConfig.load(); // inserts the default row on an empty CONFIGX
		Row old = db().query("select * from CONFIGX where id='app'").getRow(0);
		for (int i = 0; i < columnValues.length; i += 2) {
			db().execute("update CONFIGX set " + columnValues[i] + "=? where id='app'", columnValues[i + 1], 2);
		}
		try {
			AppConfig.load();
		} finally {
			for (int i = 0; i < columnValues.length; i += 2) {
				db().execute("update CONFIGX set " + columnValues[i] + "=? where id='app'", old.get(columnValues[i]), 2);
			}
		}
	}

	public static void resetConfig() {
		AppConfig.load();
	}

	private TestDB() {
	}
}

package com.ixrevo.jdbc;

import com.ixrevo.Path;
import com.ixrevo.jdbc.config.JDBCFactory;
import com.ixrevo.jdbc.config.JDBCSettings;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.impl.DBImpl;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.util.Checker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBFactory {
	private static final Logger log = LoggerFactory.getLogger(DBFactory.class);

	private static final ThreadLocal<Map<String, DB>> dbList = new ThreadLocal<Map<String, DB>>();
	private static final String DEFAULT_NAME = "app";

	/**
	 * 获得默认的datasource配置，app.xml
	 * 
	 * @return DB
	 * @throws JDBCException if failed
	 */
	public static DB getDB() throws JDBCException {
		return getDB(null, true);
	}

	/**
	 * 获得名称为name的datasource配置，{name}.xml
	 * 
	 * @param name String
	 * @return DB
	 * @throws JDBCException if failed
	 */
	public static DB getDB(String name) throws JDBCException {
		return getDB(name, true);
	}

	/**
	 * 获得默认的datasource配置，app.xml，不使用缓存
	 * 
	 * @return DB
	 * @throws JDBCException if failed
	 */
	public static DB newDB() throws JDBCException {
		return getDB(null, false);
	}

	/**
	 * 获得名称为name的datasource配置，{name}.xml，不使用缓存
	 * 
	 * @param name String
	 * @return DB
	 * @throws JDBCException if failed
	 */
	public static DB newDB(String name) throws JDBCException {
		return getDB(name, false);
	}

	/**
	 * 获取domain中的datasource配置文件
	 * 
	 * @param domain domain name
	 * @param cache boolean
	 * @return DBImplementor
	 * @throws JDBCException if failed
	 */
	protected static DBImplementor getDomainDB(String domain, boolean cache) throws JDBCException {
		String path = Path.getDomainPath(domain) + "datasource.xml";
		return get(path, cache);
	}

	/**
	 * 获取database
	 * 
	 * @param name database name
	 * @param cache boolean
	 * @return DB
	 * @throws JDBCException if failed
	 */
	private static DB getDB(String name, boolean cache) throws JDBCException {
		if(Checker.isEmpty(name)) {
			name = DEFAULT_NAME;
		}
		int index = name.lastIndexOf("/");
		if(index > 0) {
			return getDomainDB(name.substring(0, index), cache);
		}
		String path = Path.getDatasourcePath() + name + ".xml";

		return get(path,cache);
	}

	private static DBImpl get(String path,boolean cache) throws JDBCException {
		if(!cache) {
			return create(path);
		}
		Map<String, DB> list = dbList.get();
		if(list == null) {
			list = new HashMap<String, DB>();
			dbList.set(list);
		}
		DBImpl db = (DBImpl)list.get(path);
		if(db == null) {
			db = create(path);
			list.put(path, db);
		}
		return db;
	}

	private static DBImpl create(String path) throws JDBCException {
		DBImpl db = new DBImpl();
		JDBCSettings js = JDBCFactory.getJDBCSettings(path);
		db.init(js);
		return db;
	}

	/**
	 * 关闭当前线程缓存的所有database
	 * 
	 * @throws JDBCException if failed
	 */
	protected static void closeAllDB() throws JDBCException {
		try {
			Map<String, DB> list = dbList.get();
			if(list == null) {
				return;
			}
			Iterator<DB> iter = list.values().iterator();
			while(iter.hasNext()) {
				DB db = iter.next();
				if(db != null) {
					try {
						db.close();
					} catch(Exception e) {
						log.error("close db failed!", e);
					}
				}
			}
			list.clear();

			if(log.isDebugEnabled()) {
				log.debug("all db are closed.");
			}
		} catch(Exception e) {
			log.error("close all db failed!", e);
		}
	}
}

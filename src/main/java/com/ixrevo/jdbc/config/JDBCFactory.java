/*
 * Builds and caches JDBC settings for each database configuration file path. getJDBCSettings
 * checks a static concurrent map keyed by the path and calls buildJDBCSettings only on a miss. The
 * build parses the XML, resolves the Database bean named by the root "name" attribute and gets a
 * configured ConnectionProvider from ConnectionProviderFactory. It then reads the fetch, batch and
 * scroll options and probes driver metadata through one short-lived connection. If the build
 * throws, nothing is cached, so a later call retries it.
 */
package com.ixrevo.jdbc.config;

import com.ixrevo.Path;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.framework.config.BeanFactory;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.jdbc.connection.ConnectionProvider;
import com.ixrevo.jdbc.connection.ConnectionProviderFactory;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.util.Checker;
import com.ixrevo.util.XMLUtil;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.dom4j.Document;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 缓存JDBCSettings对象
 */
public class JDBCFactory {

	private static final Logger log = LoggerFactory .getLogger(JDBCFactory.class);
	
	/**
	 * Shared by all callers; the key is the path string exactly as passed, so two spellings of one
	 * file give two entries.
	 */
	private static Map<String, JDBCSettings> jsList = new ConcurrentHashMap<String, JDBCSettings>();

	public static JDBCSettings getJDBCSettings(String path)
			throws JDBCException {
		JDBCSettings js = jsList.get(path);
		if (js!=null)
			return js;
		js = buildJDBCSettings(path);
		jsList.put(path, js);
		return js;
	}

	@SuppressWarnings("unchecked")
	private static JDBCSettings buildJDBCSettings(String path)
			throws JDBCException {
		// A null document means the file was not found, which is reported as a configuration
		// error.
		Document document = XMLUtil.parseByPath(path);
        if (document == null)
            throw new ConfigurationException(path + " not found");
        //root element
        Element root = document.getRootElement();
        
		// The root "name" attribute is the bean name passed to BeanFactory.getDatabase; an empty
		// or missing name fails immediately.
		String databaseName = XMLUtil.getAttributeString(root, "name", null);
		if (Checker.isEmpty(databaseName)) {
			log.error("database name is null");
			throw new ConfigurationException(path, "database");
		}
        Database database = null;
        try {
        	database = BeanFactory.getDatabase(databaseName);
        }catch(Exception e) {
			throw new ConfigurationException(path, "database");
        }

		log.info("init "+ getClassName(database) +": "+
				path.replaceAll(Path.getHomePath(), ""));
		
        String defaultSchema = XMLUtil.getAttributeString(root, "default-schema", null);
       
        ConnectionProvider connectionProvider =
        	ConnectionProviderFactory.getConnectionProvider(path, root);
        
		int fetchSize = 0;
		try { 
	        // -1 is the value when fetch-size is absent; a value that is not an integer becomes a
	        // ConfigurationException.
	        fetchSize = XMLUtil.getTextInt(root, "fetch-size", -1);
		}catch (Exception e) {
			throw new ConfigurationException(path, "fetch-size");
		}
		//jdbc2batch
		int batchSize = 0;
		boolean metaSupportsScrollable = false;
		boolean metaSupportsGetGeneratedKeys = false;
		
		try { 
			// Defaults to 15 when batch-size is absent.
			batchSize = XMLUtil.getTextInt(root, "batch-size", 15);
		}catch (Exception e) {
			throw new ConfigurationException(path, "batch-size");
		}
		try {
			// One connection is opened only to read metadata and is always closed in the finally
			// block.
			Connection conn = connectionProvider.getConnection();
			try {
				DatabaseMetaData meta = conn.getMetaData();
				metaSupportsScrollable = meta.supportsResultSetType(ResultSet.TYPE_SCROLL_INSENSITIVE);
				// A configured batch size is dropped to 0 when the driver reports no batch
				// updates, e.g. 15 becomes 0.
				if (batchSize > 0 && ! meta.supportsBatchUpdates() ) {
					batchSize = 0;
				}
				try {
					// Called through reflection, so a driver lacking this method
					// (AbstractMethodError or any other failure) just yields false.
					Boolean result = (Boolean) DatabaseMetaData.class
							.getMethod("supportsGetGeneratedKeys", (Class[]) null)
							.invoke(meta, (Object[]) null);
					metaSupportsGetGeneratedKeys = result;
				}
				catch (AbstractMethodError ame) {
					metaSupportsGetGeneratedKeys = false;
				}
				catch (Exception e) {
					metaSupportsGetGeneratedKeys = false;
				}
			}
			finally {
				connectionProvider.closeConnection(conn);
			}
		}
		catch (SQLException sqle) {
			log.warn("Could not obtain connection metadata", sqle);
		}
		catch (UnsupportedOperationException uoe) {
			log.warn("Connection provider does not support getting a connection", uoe);
		}
		
		boolean scrollable = true;
		try {
			// An explicit scrollable element wins; otherwise the metadata probe result is the
			// default.
			scrollable = XMLUtil.getTextBoolean(root, "scrollable", metaSupportsScrollable);
		}catch (Exception e) {
			throw new ConfigurationException(path, "scrollable");
		}
		
		JDBCSettings js = new JDBCSettings();
		js.setDefaultSchema(defaultSchema);
		
		// Debug is on in dev mode; otherwise only for paths outside the domain root that do not
		// contain "config.xml".
		if (AppConfig.isDevMode()){
			js.setDebugEnabled(true);
		}else {
			if (path.indexOf(Path.getDomainRootPath())<0 
					&& path.lastIndexOf("config.xml")<0) {
				js.setDebugEnabled(true);
			}
		}

		js.setDatabase(database);
		js.setConnectionProvider(connectionProvider);
        js.setFetchSize(fetchSize);
        js.setBatchSize(batchSize);
		js.setScrollable(scrollable);
		js.setSupportsGetGeneratedKeys(metaSupportsGetGeneratedKeys);
		
		StringBuffer msg = new StringBuffer();
		msg.append("Fetch=").append(fetchSize)
		   .append(",Batch=").append(batchSize)
		   .append(",Scrollable=").append(scrollable)
		   .append(",Generated=").append(metaSupportsGetGeneratedKeys);
		
		log.info(msg.toString());

		return js;
	}
	
	/**
	 * Returns the simple class name for logging, e.g. "a.b.XDatabase" gives "XDatabase"; with no
	 * dot, index -1 keeps the whole name.
	 */
	private static String getClassName(Database database) {
		String name = database.getClass().getName();
		int index = name.lastIndexOf(".");
		return name.substring(index+1);
	}
}

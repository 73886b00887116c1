/*
 * Reads a connection element once in configure and keeps the driver URL, isolation level and
 * connection properties in fields, which getConnection then reuses on each call. configure must
 * run before getConnection or getTransaction, because it creates the transaction and fills in the
 * URL and properties. getConnection applies isolation and auto-commit to each new connection, and
 * if either step fails it closes that connection and rethrows. closeConnection simply closes the
 * connection it is given.
 */
package com.ixrevo.jdbc.connection;

import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.framework.expression.ConstantExpression;
import com.ixrevo.jdbc.exception.ConnectionException;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.transaction.JDBCTransaction;
import com.ixrevo.jdbc.transaction.TransactionImplementor;
import com.ixrevo.util.Checker;
import com.ixrevo.util.XMLUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens a new DriverManager connection on every call, always with a JDBCTransaction.
 */
public class DriverManagerConnectionProvider implements ConnectionProvider {
	private static final Logger log = 
		LoggerFactory.getLogger(DriverManagerConnectionProvider.class);
	
	/**
	 * Null until configure runs. Each configure call replaces it with a new JDBCTransaction.
	 */
	private TransactionImplementor transaction;
	private String url;
	/**
	 * Built once in configure. It holds user, password and any parameter entries, and the same
	 * object is passed to every DriverManager.getConnection call.
	 */
	private Properties connectionProps;
	private int isolation;
	
	/**
	 * Names for the java.sql.Connection isolation constants, used only in debug logging.
	 */
	private static final HashMap<Integer, String> ISOLATION_LEVELS = new HashMap<Integer, String>();
	static {
	    // Keys are boxed Integers, so isolationLevelToString finds an entry by the value alone.
	    ISOLATION_LEVELS.put( new Integer(Connection.TRANSACTION_NONE), "NONE" );
	    ISOLATION_LEVELS.put( new Integer(Connection.TRANSACTION_READ_UNCOMMITTED), "READ_UNCOMMITTED" );
	    ISOLATION_LEVELS.put( new Integer(Connection.TRANSACTION_READ_COMMITTED), "READ_COMMITTED" );
	    ISOLATION_LEVELS.put( new Integer(Connection.TRANSACTION_REPEATABLE_READ), "REPEATABLE_READ" );
	    ISOLATION_LEVELS.put( new Integer(Connection.TRANSACTION_SERIALIZABLE), "SERIALIZABLE" );
	}

	//jdbc connection
	public void configure(String path, Element connectionNode) 
		throws ConnectionException, JDBCException {
		
		transaction = new JDBCTransaction();
		
		String driverClass = XMLUtil.getText(connectionNode, "class", null);
		if (Checker.isEmpty(driverClass)) {
			log.error("driver class is null!");
			throw new ConfigurationException(path, "driver-class");
		}
		try {
			// Loading the class lets the driver register itself with DriverManager.
			Class.forName(driverClass);
		} catch(ClassNotFoundException e) {
			log.error("JDBC driver class not found: " + driverClass);
			throw new ConfigurationException(path, "driver-class", e);
		}catch(Exception e) {
			throw new ConfigurationException(path, "driver-class", e);
		}
	
		try {
			// Set to -1 when absent. The value goes to setTransactionIsolation unchanged, e.g. 2
			// is READ_COMMITTED.
			isolation = XMLUtil.getTextInt(connectionNode, "isolation", -1);
		}catch(Exception e) {
			throw new ConfigurationException(path, "driver-isolation");
		}
		// A missing or empty url fails here, before constants are resolved.
		url = XMLUtil.getText(connectionNode, "url", null);
		if (Checker.isEmpty(url)) {
			log.error("url is null!");
			throw new ConfigurationException(path, "driver-url");
		}
		
		// Constants in the url are resolved first, and surrounding whitespace is trimmed after
		// resolving.
		url = ConstantExpression.resolve(null, url).trim();
		
		connectionProps = getConnectionProperties(connectionNode);
	}
	
    public TransactionImplementor getTransaction() {
    	return transaction;
    }	
	
	public Connection getConnection() throws SQLException {
    		Connection conn = DriverManager.getConnection(url, connectionProps);
			// Only positive values are applied. 0 (TRANSACTION_NONE) and -1 leave the driver
			// default.
			try {
				if (isolation > 0){
					conn.setTransactionIsolation(isolation);
				}
				// Every connection is handed out in auto-commit mode.
				if (!conn.getAutoCommit()){
					conn.setAutoCommit(true);
				}
			} catch (SQLException e) {
				// Closing here means a connection that failed setup is not handed out. A close
				// failure is only logged, so the caller gets the original setup exception.
				try {
					conn.close();
				} catch (SQLException closeError) {
					log.warn("could not close connection to: " + url, closeError);
				}
				throw e;
			}
			
			// The guard skips the extra getTransactionIsolation call on the connection when debug
			// logging is off.
			if (log.isDebugEnabled()) {
			    log.debug("created connection to: " + url + 
			    		", Isolation Level: " + isolationLevelToString( conn.getTransactionIsolation() ) );
			}
		
			return conn;
	}

	public void closeConnection(Connection conn) throws SQLException {
		conn.close();
	}

	// private
	private static Properties getConnectionProperties(Element connectionNode) {
		Properties result = new Properties();
		
		// A missing username only logs a warning. The connection is then attempted without a user
		// property.
		String userName = XMLUtil.getText(connectionNode, "username", null);
		if(!Checker.isEmpty(userName)) {
			result.setProperty("user", userName);
		}else {
			log.warn("no username was specified by property 'driver-username'");
		}
			
		String password = XMLUtil.getText(connectionNode, "password", null);
		if(!Checker.isEmpty(password)) {
			result.setProperty("password", password);
		}

		// Parameters are applied after user and password, so a parameter named user or password
		// overrides them, and a later duplicate name overwrites an earlier one. Properties rejects
		// null, so a parameter without a name or value attribute makes setProperty throw
		// NullPointerException.
		List<Element> parameters = connectionNode.elements("parameter");
		if (parameters == null) return result;
		for(int i=0; i<parameters.size(); i++) {
			Element parameter = parameters.get(i);
			result.setProperty(
					parameter.attributeValue("name"), parameter.attributeValue("value"));
		}
		return result;
	}
	
    /**
     * For example, 2 gives "2(READ_COMMITTED)" and an unmapped level such as 99 gives "99(null)".
     */
    private String isolationLevelToString(int isolation) {
        // The map lookup returns null for an unmapped level, and append writes that as the text
        // "null".
        return new StringBuilder()
        		.append(isolation).append("(")
                .append( ISOLATION_LEVELS.get( new Integer(isolation) ) )
                .append(")")
                .toString();
    }
}

/*
 * Supplies connections from a DataSource found through JNDI. configure builds JNDI properties from
 * the datasource element and resolves the transaction. It then reads jndi-name and optional
 * credentials and looks up the DataSource. getConnection and closeConnection rely on that lookup
 * having succeeded, since ds is set only there.
 */
package com.ixrevo.jdbc.connection;

import com.ixrevo.framework.config.BeanFactory;
import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.jdbc.exception.ConnectionException;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.exception.TransactionException;
import com.ixrevo.jdbc.transaction.JDBCTransaction;
import com.ixrevo.jdbc.transaction.JTATransaction;
import com.ixrevo.jdbc.transaction.TransactionImplementor;
import com.ixrevo.util.Checker;
import com.ixrevo.util.NamingUtil;
import com.ixrevo.util.XMLUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.sql.DataSource;

import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatasourceConnectionProvider implements ConnectionProvider {
    private TransactionImplementor transaction;
	private DataSource ds;
	private String userName;
	private String password;
	private static final Logger log = 
		LoggerFactory.getLogger(DatasourceConnectionProvider.class);
	
	/** 
	 * Sets up the transaction and looks up the DataSource by its JNDI name.
	 */
	@Override
	public void configure(String path, Element connectionNode) 
			throws ConnectionException, JDBCException {		
		Properties jndiProps = getJndiProperties(connectionNode);
        
		// Resolved before the lookup so a JTA transaction can be configured with the same JNDI
		// properties.
		transaction = getTransaction(path, connectionNode.element("transaction"), jndiProps);
        
		String jndiName = XMLUtil.getText(connectionNode, "jndi-name", null);
		userName = XMLUtil.getText(connectionNode, "username", null);
		password = XMLUtil.getText(connectionNode, "password", null);
	
		try {
			// Any lookup failure, including a missing jndi-name or a non-DataSource object, is
			// wrapped in a ConnectionException; a null result is rejected just below.
			ds = (DataSource) NamingUtil.getInitialContext(jndiProps).lookup(jndiName);
		}catch(Exception e) {
			throw new ConnectionException("could not find datasource: " + jndiName, e);
		}
		
		if (ds==null) {
			throw new ConnectionException("could not find datasource: " + jndiName);
		}
		if (log.isDebugEnabled()) {
			log.debug("using datasource: " + jndiName);
		}
	}
	

    public TransactionImplementor getTransaction() {
    	return transaction;
    }
	
	public Connection getConnection() throws SQLException {
        // Credentials are passed only when both are non-empty; a username without a password falls
        // back to the no-argument call.
        if ( !Checker.isEmpty(userName) && !Checker.isEmpty(password) ) {
            return ds.getConnection(userName, password);
        }
        else {
            return ds.getConnection();
        }
	}

	public void closeConnection(Connection conn) throws SQLException {
		conn.close();
	}

	// private
	private static Properties getJndiProperties(Element connectionNode) {
		Properties result = new Properties();

		// jndi-class and jndi-url map to the standard initial-context factory and provider URL
		// keys and are added only when non-empty.
		String jndiClass = XMLUtil.getText(connectionNode, "jndi-class", null);
		String jndiURL = XMLUtil.getText(connectionNode, "jndi-url", null);
		if (!Checker.isEmpty(jndiClass)) {
			result.put(Context.INITIAL_CONTEXT_FACTORY, jndiClass);
		}
		if (!Checker.isEmpty(jndiURL)) {
			result.put(Context.PROVIDER_URL, jndiURL);
		}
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
	 * 如果不配置事务元素，则使用JDBCTransaction.
	 * 否则按name属性从BeanFactory获取事务，JTATransaction用JNDI属性进行配置.
	 */
	private TransactionImplementor getTransaction(String path, 
			Element transactionNode, Properties jndiProps) throws TransactionException {
		// With no <transaction> element, a plain JDBCTransaction is used and BeanFactory is not
		// consulted.
		if(transactionNode==null) {
			return new JDBCTransaction();
		}
		
		// The bean name defaults to "jdbc"; an unknown name becomes a ConfigurationException for
		// this path.
		String transactionName = 
			XMLUtil.getAttributeString(transactionNode, "name", "jdbc");
		TransactionImplementor transaction = null;
		try {
			transaction = BeanFactory.getTransaction(transactionName);
		}catch(Exception e) {
			throw new ConfigurationException(path, "transaction");
		}
		log.info("use transaction : " + transactionName);
		
		// Only a JTA transaction gets further setup: the JNDI properties plus the optional
		// jta-user-transaction attribute, which may be null.
		if(transaction instanceof JTATransaction) {
			String jtaUserTransaction = XMLUtil.getAttributeString(transactionNode, 
					"jta-user-transaction", null);
			
			((JTATransaction)transaction).configure(jndiProps, jtaUserTransaction);
		}
	
		return transaction;
	}
}

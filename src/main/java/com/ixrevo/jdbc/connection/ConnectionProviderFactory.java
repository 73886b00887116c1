/*
 * Picks and configures a ConnectionProvider from the root element of a database configuration
 * file. A <datasource> element with a non-empty jndi-name selects DatasourceConnectionProvider,
 * configured with that element. Otherwise a <driver> element is required and selects
 * DriverManagerConnectionProvider. Either way the provider is configured before it is returned.
 */
package com.ixrevo.jdbc.connection;

import com.ixrevo.framework.exception.ConfigurationException;
import com.ixrevo.jdbc.exception.ConnectionException;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.util.Checker;
import com.ixrevo.util.XMLUtil;

import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConnectionProviderFactory {

	private static final Logger log = LoggerFactory.getLogger(ConnectionProviderFactory.class);

	public static ConnectionProvider getConnectionProvider(String path, Element root)
			throws ConnectionException, JDBCException {	
		//reads datasource information from configuration file
		Element connectionNode = root.element("datasource");
		String jndiName = null;
		if(connectionNode!=null) {
			jndiName = XMLUtil.getText(connectionNode, "jndi-name", null);
		}
		
		ConnectionProvider connectionProvider = null;
	    if(!Checker.isEmpty(jndiName)) {
	    	//reads jdbc information from a JNDI-bound Datasource
	    	connectionProvider = new DatasourceConnectionProvider();
	    }else {
	    	// Also reached when <datasource> exists but its jndi-name is empty; the datasource
	    	// element is then ignored in favour of <driver>.
	    	connectionNode = root.element("driver");
	    	if(connectionNode==null) {
	    		log.error("could not found <driver> element in datasource file!");
	    		throw new ConfigurationException(path, "driver");
	    	}
	    	//reads jdbc information from java.sql.Driver
	    	connectionProvider = new DriverManagerConnectionProvider();
	    }
	    // connectionNode now holds whichever element chose the provider, so each provider reads
	    // only its own element's children.
	    connectionProvider.configure(path, connectionNode);
	    
	    return connectionProvider;
	}

	/**
	 * suppress the instantiation of ConnectionProviderFactory
	 */
	private ConnectionProviderFactory() {}	
}

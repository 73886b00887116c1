/*
 * A contract for supplying JDBC connections. configure receives the configuration path and the
 * chosen datasource or driver element before any other call. After that, getConnection and
 * closeConnection are used in pairs, and getTransaction returns the transaction tied to the
 * provider.
 */
package com.ixrevo.jdbc.connection;

import com.ixrevo.jdbc.exception.ConnectionException;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.transaction.TransactionImplementor;

import java.sql.Connection;
import java.sql.SQLException;

import org.dom4j.Element;

public interface ConnectionProvider {
	//jdbc connection
	public void configure(String path, Element connectionNode) 
		throws ConnectionException, JDBCException;
	
	public TransactionImplementor getTransaction();
	
	public Connection getConnection() throws SQLException;
	public void closeConnection(Connection conn) throws SQLException;
}

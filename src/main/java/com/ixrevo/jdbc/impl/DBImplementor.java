/*
 * Extends DB with the settings, the batcher and raw ResultSet access that collaborators such as
 * SqlType.set and the batchers receive as a DBImplementor.
 */
package com.ixrevo.jdbc.impl;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.QueryParameters;
import com.ixrevo.jdbc.config.JDBCSettings;
import com.ixrevo.jdbc.exception.JDBCException;

import java.sql.ResultSet;

public interface DBImplementor extends DB {

	public JDBCSettings getJDBCSettings();

	public Batcher getBatcher();


	public ResultSet getResultSet(String sql) throws JDBCException;

	public ResultSet getResultSet(String sql, QueryParameters queryParameters)
			throws JDBCException;
}

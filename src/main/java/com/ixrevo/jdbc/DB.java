package com.ixrevo.jdbc;

import com.ixrevo.MapList;
import com.ixrevo.jdbc.exception.JDBCException;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;

public interface DB extends Serializable {
	/**
	 * 获得一个database connection
	 * 
	 * @return Connection
	 * @throws JDBCException if failed
	 */
	Connection getConnection() throws JDBCException;

	/**
	 * 执行一个查询数据语句
	 * 
	 * @param sql select ...
	 * @return MapList
	 * @throws JDBCException if failed
	 */
	MapList query(String sql) throws JDBCException;

	/**
	 * 执行一个查询数据语句
	 * 
	 * @param sql select ...
	 * @param params String
	 * @param paramTypes int
	 * @return MapList
	 * @throws JDBCException if failed
	 */
	MapList query(String sql, String params, int paramTypes) throws JDBCException;

	/**
	 * 执行一个查询数据语句
	 * 
	 * @param sql select ...
	 * @param params String[]
	 * @param paramTypes int[]
	 * @return MapList
	 * @throws JDBCException if failed
	 */
	MapList query(String sql, String[] params, int[] paramTypes) throws JDBCException;

	/**
	 * 执行一个查询数据语句
	 * 
	 * @param sql select ...
	 * @param parameters QueryParameters
	 * @return MapList
	 * @throws JDBCException if failed
	 */
	MapList query(String sql, QueryParameters parameters) throws JDBCException;

	/**
	 * 执行一个查询数据语句
	 * 
	 * @param sql select ...
	 * @return ResultSet
	 * @throws JDBCException if failed
	 */
	ResultSet getResultSet(String sql) throws JDBCException;

	/**
	 * 执行一个查询数据语句
	 * 
	 * @param sql select ...
	 * @param params String
	 * @param paramTypes int
	 * @return ResultSet
	 * @throws JDBCException if failed
	 */
	ResultSet getResultSet(String sql, String params, int paramTypes) throws JDBCException;

	/**
	 * 执行一个查询数据语句
	 * 
	 * @param sql select ...
	 * @param params String[]
	 * @param paramTypes int[]
	 * @return ResultSet
	 * @throws JDBCException if failed
	 */
	ResultSet getResultSet(String sql, String[] params, int[] paramTypes) throws JDBCException;

	/**
	 * 执行一个查询数据语句
	 * 
	 * @param sql select ...
	 * @param parameters QueryParameters
	 * @return ResultSet
	 * @throws JDBCException if failed
	 */
	ResultSet getResultSet(String sql, QueryParameters parameters) throws JDBCException;

	/**
	 * 执行一个DDL或不带参数的DML语句
	 * 
	 * @param sql String
	 * @return int
	 * @throws JDBCException if failed
	 */
	int execute(String sql) throws JDBCException;

	/**
	 * 执行一个带参数的DML语句
	 * 
	 * @param sql String
	 * @param params String
	 * @param paramTypes int
	 * @return int
	 * @throws JDBCException if failed
	 */
	int execute(String sql, String params, int paramTypes) throws JDBCException;

	/**
	 * 执行一个带参数的DML语句
	 * 
	 * @param sql String
	 * @param params String[]
	 * @param paramTypes int[]
	 * @return int
	 * @throws JDBCException if failed
	 */
	int execute(String sql, String[] params, int[] paramTypes) throws JDBCException;

	/**
	 * 批量执行DML语句
	 * 
	 * @param sql String
	 * @param params List
	 * @param paramTypes int[]
	 * @throws JDBCException if failed
	 */
	void executeBatch(String sql, List<String[]> params, int[] paramTypes) throws JDBCException;

	/**
	 * 保存Table对象的记录到数据库，table中的行可全部为要插入的，
	 * 也可全部为要更新的
	 * 
	 * @return int[]
	 * @param table Table
	 * @throws JDBCException if failed
	 */
	public int[] save(Table table) throws JDBCException;

	/**
	 * 保存多个Table对象的记录到数据库，table中的行可全部为要插入的，
	 * 也可全部为要更新的，Table之间全部为要插入或全部为要更新的不受限制
	 * 
	 * @return int[]
	 * @param tables List
	 * @throws JDBCException if failed
	 */
	public int[] save(List<Table> tables) throws JDBCException;

	/**
	 * 开始一个事务
	 * 
	 * @return Transaction
	 * @throws JDBCException if failed
	 */
	Transaction beginTransaction() throws JDBCException;

	/**
	 * 释放数据库连接
	 * 
	 * @throws JDBCException if failed
	 */
	void close() throws JDBCException;
}

/*
 * Defines the statement lifecycle for one DB. Callers prepare a query, update or insert statement,
 * run it, then close it through the matching close method, while closeStatements releases anything
 * still open. Batch work follows its own path: prepareBatchStatement, then addToBatch for each
 * parameter set, then executeBatch, or abortBatch on error. Only one batch statement exists at a
 * time, so switching SQL flushes the pending batch first.
 */
package com.ixrevo.jdbc.impl;

import com.ixrevo.jdbc.exception.JDBCException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 管理一个DB实例的PreparedStatement与ResultSet：查询、更新、插入与批处理语句的创建和关闭。
 * 一次只有一个批处理语句，SQL改变或executeBatch时执行并关闭。
 */
public interface Batcher {

	/**
	 * 查询语句，scrollable时为TYPE_SCROLL_INSENSITIVE
	 */
	public PreparedStatement prepareQueryStatement(String sql, boolean scrollable)
			throws SQLException, JDBCException;

	/**
	 * 关闭查询语句及其结果集(rs可为null)
	 */
	public void closeQueryStatement(PreparedStatement ps, ResultSet rs) throws SQLException;

	/**
	 * 执行查询，结果集在closeQueryStatement或closeStatements时关闭
	 */
	public ResultSet getResultSet(PreparedStatement ps) throws SQLException;

	/**
	 * Plain statement for updates, deletes and other non-query SQL; release it with
	 * closeStatement.
	 */
	public PreparedStatement prepareStatement(String sql) throws SQLException, JDBCException;

	/**
	 * 插入语句；useGetGeneratedKeys时按generatedColumnNames(为null时RETURN_GENERATED_KEYS)返回自增值
	 */
	public PreparedStatement prepareInsertStatement(String sql, boolean useGetGeneratedKeys,
			String[] generatedColumnNames) throws SQLException, JDBCException;

	/**
	 * 关闭prepareStatement/prepareInsertStatement得到的语句(可为null)
	 */
	public void closeStatement(PreparedStatement ps) throws SQLException;

	/**
	 * 批处理语句；SQL相同时返回当前语句，否则先执行当前批处理
	 */
	public PreparedStatement prepareBatchStatement(String sql) throws SQLException, JDBCException;

	/**
	 * 把当前参数加入批处理；expectedRowCount小于等于0时不检查影响行数
	 */
	public void addToBatch(int expectedRowCount) throws SQLException, JDBCException;

	/**
	 * 执行并关闭当前批处理语句
	 */
	public void executeBatch() throws SQLException, JDBCException;

	/**
	 * 出错时放弃并关闭当前批处理语句
	 */
	public void abortBatch(SQLException sqle);

	/**
	 * 关闭所有仍打开的语句和结果集
	 */
	public void closeStatements();
}

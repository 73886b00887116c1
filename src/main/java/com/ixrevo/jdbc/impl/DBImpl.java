/*
 * Runs SQL for one unit of work over a single lazily opened JDBC connection. init must be called
 * first: it stores the settings and picks a batching or non-batching batcher from them. The query
 * and result-set overloads pack their arguments into QueryParameters and hand off to Query, while
 * execute binds each parameter through the SqlType the database maps its type code to. save runs
 * every row of a table, gathers version conflicts before writing any disk files, and close commits
 * pending work before handing the connection back to the provider.
 */
package com.ixrevo.jdbc.impl;

import com.ixrevo.MapList;
import com.ixrevo.framework.debug.Tracker;
import com.ixrevo.jdbc.QueryParameters;
import com.ixrevo.jdbc.Table;
import com.ixrevo.jdbc.TableRow;
import com.ixrevo.jdbc.Transaction;
import com.ixrevo.jdbc.VersionRow;
import com.ixrevo.jdbc.config.JDBCSettings;
import com.ixrevo.jdbc.exception.DiskFileException;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.exception.VersionException;
import com.ixrevo.jdbc.executable.AbstractTableRow;
import com.ixrevo.jdbc.executable.Executable;
import com.ixrevo.jdbc.executable.Query;
import com.ixrevo.jdbc.sqltype.SqlType;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.jdbc.util.JDBCLogger;
import com.ixrevo.util.EmptyObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBImpl implements DBImplementor {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(DBImpl.class);
	/**
	 * Set by init. It supplies the connection provider, the batch-update flag and the database's
	 * SqlType lookup.
	 */
	private JDBCSettings js;
	/**
	 * Transient like the connection, so after deserialization it stays null until init runs again.
	 */
	private transient Batcher batcher;
	private transient Connection connection;

	/**
	 * Must run before any other method, since every later call reads js or batcher.
	 */
	public void init(JDBCSettings js) {
		this.js = js;
		this.batcher = js.isBatchUpdateEnabled() ? new BatchingBatcher(this)
				: new NonBatchingBatcher(this);
	}

	public JDBCSettings getJDBCSettings() {
		return js;
	}

	public Batcher getBatcher() {
		return batcher;
	}

	/**
	 * 取得连接。
	 * 
	 * @throws JDBCException
	 */
	public Connection getConnection() throws JDBCException {
		// Opened on first use and reused until close sets it back to null. Tracker counts each
		// physical open, not each call.
		if (connection == null) {
			try {
				connection = js.getConnectionProvider().getConnection();
				Tracker.countConnection();
			} catch (SQLException e) {
				throw new JDBCException("could not open connection", e);
			}
		}
		return connection;
	}

	/**
	 * 查询
	 * 
	 * @param sql
	 *            SQL语句
	 * @return 如果查询有记录时，返回所有记录，且以{@link MapList}类型返回；如果无记录时，则返回空的{@link MapList}类型
	 * @throws JDBCException
	 */
	public MapList query(String sql) throws JDBCException {
		return this.query(sql, new QueryParameters());
	}

	/**
	 * 查询
	 * 
	 * @param sql
	 *            SQL语句
	 * @param value
	 *            条件参数
	 * @param type
	 *            参数类型
	 * @return 如果查询有记录时，返回所有记录，且以{@link MapList}类型返回；如果无记录时，则返回空的{@link MapList}类型
	 * @throws JDBCException
	 */
	public MapList query(String sql, String value, int type)
			throws JDBCException {
		// The single value and type become one-element arrays, so they bind to parameter 1.
		return this.query(sql, new String[] { value }, new int[] { type });
	}

	/**
	 * 查询
	 * 
	 * @param sql
	 *            SQL语句
	 * @param values
	 *            筛选条件
	 * @param types
	 *            条件中的字段类型
	 * @return 如果查询有记录时，返回所有记录，且以{@link MapList}类型返回；如果无记录时，则返回空的{@link MapList}类型
	 * @throws JDBCException
	 */
	public MapList query(String sql, String[] values, int[] types)
			throws JDBCException {
		return this.query(sql, new QueryParameters(values, types));
	}

	/**
	 * 查询
	 * 
	 * @param sql
	 *            SQL语句
	 * @return 如果查询有记录时，返回所有记录，且以{@link MapList}类型返回；如果无记录时，则返回空的{@link MapList}类型
	 * @throws JDBCException
	 */
	public MapList query(String sql, QueryParameters queryParameters)
			throws JDBCException {
		try {
			// A JDBCException from Query is logged and rethrown unchanged. A raw SQLException is
			// logged with the same SQL text and then wrapped.
			return Query.doQuery(this, sql, queryParameters);
		} catch (JDBCException e) {
			log.error(new StringBuilder("query error: ").append(sql).toString());
			throw e;
		}catch (SQLException e) {
			log.error(new StringBuilder("query error: ").append(sql).toString());
			throw new JDBCException("query error", e);
		}
		
	}

	public ResultSet getResultSet(String sql) throws JDBCException {
		return this.getResultSet(sql, new QueryParameters());
	}

	public ResultSet getResultSet(String sql, String value, int type)
			throws JDBCException {
		return this.getResultSet(sql, new String[] { value }, new int[] { type });
	}

	public ResultSet getResultSet(String sql, String[] values, int[] types)
			throws JDBCException {
		return this.getResultSet(sql, new QueryParameters(values, types));
	}

	public ResultSet getResultSet(String sql, QueryParameters queryParameters)
			throws JDBCException {
		try {
			// Uses the same logging and wrapping as query, but returns the ResultSet itself
			// instead of a MapList.
			return Query.getResultSet(this, sql, queryParameters);
		} catch (JDBCException e) {
			log.error(new StringBuilder("query error : ").append(sql).toString());
			throw e;
		} catch (SQLException e) {
			log.error(new StringBuilder("query error : ").append(sql).toString());
			throw new JDBCException("query error", e);
		}
	}

	/**
	 * 保存一组表数据。
	 * 
	 * @param tables
	 * @return 存储影响的数量
	 * @throws JDBCException
	 */
	public int[] save(List<Table> tables) throws JDBCException {
		// Slots are {inserted, updated, deleted}, summed across tables. For example {1,2,0} plus
		// {0,1,3} gives {1,3,3}, and an empty list returns {0,0,0}.
		int[] count = new int[3];
		for (int i = 0; i < tables.size(); i++) {
			int[] theCount = this.save(tables.get(i));
			count[0] += theCount[0];
			count[1] += theCount[1];
			count[2] += theCount[2];
		}

		return count;
	}

	/**
	 * 保存一个表的数据。
	 * 
	 * @param table
	 *            Table
	 * @return 仅有影响记录数， new int[]{i,j,k}。其中，i 为增加记录行数；j
	 *         为修改记录行数；k为删除记录行数。
	 * @throws JDBCException
	 */
	public int[] save(Table table) throws JDBCException {
		TableMeta meta = TableMetaFactory.getTableMeta(table.getDomain(),
				table.getTableName());
		int[] count = new int[3];
		List<TableRow> rows = table.getRows();
		String unitId = table.getUnitId();
		// Each row's execute fills this list with version conflicts and adds to count in place.
		List<VersionRow> versionRows = new ArrayList<VersionRow>();
		// Unless isCheckAllVersion is set, the loop stops after the first row that records a
		// conflict. If rows 1 and 3 conflict, the default run reports only row 1, while check-all
		// reports both.
		for (int i = 0; i < rows.size()
				&& (versionRows.size() <= 0 || table.isCheckAllVersion()); i++) {
			// Every row must be an Executable; otherwise the cast throws ClassCastException.
			Executable row = (Executable) rows.get(i);
			row.execute(this, meta, count, unitId, versionRows);
		}

		// With any conflict the conflicts are logged and thrown, and no disk files are written.
		if (versionRows.size() > 0) {
			JDBCLogger.logVersion(this, meta, versionRows);
			throw new VersionException(meta, versionRows);
		}

		try {
			// Disk files are written only after all rows have executed without conflict. Every row
			// must be an AbstractTableRow, and any failure here becomes a DiskFileException.
			for (int i = 0; i < rows.size(); i++) {
				AbstractTableRow row = (AbstractTableRow) rows.get(i);
				row.saveDiskFiles(meta);
			}
		} catch (Exception e) {
			throw new DiskFileException("save disk file error:", e);
		}

		return count;
	}

	/**
	 * 执行SQL语句
	 * 
	 * @param sql
	 *            SQL语句
	 * @return 影响记录行数
	 * @throws JDBCException
	 */
	public int execute(String sql) throws JDBCException {
		// The empty arrays mean no parameters are bound.
		return this.execute(sql, EmptyObject.STRING_ARRAY,
				EmptyObject.INT_ARRAY);
	}

	/**
	 * 执行SQL语句(有一个条件)
	 * 
	 * @param sql
	 *            SQL语句
	 * @return 影响记录行数
	 * @throws JDBCException
	 */
	public int execute(String sql, String value, int type) throws JDBCException {
		return this.execute(sql, new String[] { value }, new int[] { type });
	}

	/**
	 * 执行SQL语句(有多个个条件)
	 * 
	 * @param sql
	 *            SQL语句
	 * @return 影响记录行数
	 * @throws JDBCException
	 */
	public int execute(String sql, String[] values, int[] types)
			throws JDBCException {
		PreparedStatement st = null;
		try {
			// The statement comes from the batcher and is returned to it in the finally block,
			// whether or not the update succeeds.
			st = batcher.prepareStatement(sql);
			// types.length sets how many parameters are bound, so values needs at least that many
			// entries. JDBC parameter indexes start at 1, hence i + 1.
			for (int i = 0; i < types.length; i++) {
				// The database maps each type code to the SqlType that converts the string value.
				SqlType sqlType = js.getDatabase().getSqlType(types[i]);
				sqlType.set(this, st, values[i], (i + 1));
			}
			return st.executeUpdate();
		} catch (SQLException e) {
			JDBCLogger.logExceptions(e);
			String msg = new StringBuilder("execute error: ").append(sql)
					.toString();
			throw new JDBCException(msg, e);
		} catch (Exception e) {
			throw new JDBCException(e.getMessage(), e);
		} finally {
			try {
				batcher.closeStatement(st);
			} catch (SQLException e) {
				throw new JDBCException("could not close statement", e);
			}
		}
	}

	/**
	 * 批量执行SQL语句
	 * 
	 * @param sql
	 *            SQL语句
	 * @param valuesList
	 *            筛选条件
	 * @param types
	 *            条件中的字段类型
	 * @throws JDBCException
	 */
	public void executeBatch(String sql, List<String[]> valuesList, int[] types)
			throws JDBCException {
		try {
			// One statement serves every value row: each row is bound, then added with
			// addToBatch(-1), and all rows run together at the end.
			PreparedStatement st = batcher.prepareBatchStatement(sql);
			for (int i = 0; i < valuesList.size(); i++) {
				String[] values = valuesList.get(i);
				for (int j = 0; j < types.length; j++) {
					SqlType sqlType = js.getDatabase().getSqlType(types[j]);
					sqlType.set(this, st, values[j], (j + 1));
				}
				// -1 means no expected row count, so the non-batching batcher skips its row-count
				// check.
				batcher.addToBatch(-1);
			}
			batcher.executeBatch();
		} catch (SQLException e) {
			// Only an SQLException aborts the pending batch through the batcher.
			batcher.abortBatch(e);
			log.error("error to execute batch:");
			throw new JDBCException("error to execute batch", e);
		} catch (Exception e) {
			log.error("error to execute batch:");
			throw new JDBCException("error to execute batch", e);
		}
	}

	/**
	 * 开始事务
	 * 
	 * @return Transaction 事务
	 * @throws JDBCException
	 *             JDBCException
	 */
	public Transaction beginTransaction() throws JDBCException {
		// The provider's transaction object is started against this instance.
		return js.getConnectionProvider().getTransaction().begin(this);
	}

	/**
	 * 关闭Connection
	 * 
	 * @throws JDBCException
	 */
	public void close() throws JDBCException {
		// Statements are closed before the connection they belong to.
		batcher.closeStatements();

		try {
			if (connection != null && !(connection.isClosed())) {
				try {
					// Commits pending work when auto-commit is off. The finally block returns the
					// connection to the provider even if the commit throws.
					if (!connection.getAutoCommit()) {
						connection.commit();
					}
				} finally {
					js.getConnectionProvider().closeConnection(connection);
				}

				if (log.isDebugEnabled()) {
					log.debug("close connection.");
				}
			}
		} catch (SQLException e) {
			throw new JDBCException("Cannot close connection", e);
		} finally {
			// Always cleared, even on failure, so the next getConnection opens a fresh connection.
			connection = null;
		}
	}

}

/*
 * Deletes one row, or sets a logic-delete flag column to delete or restore it. execute first
 * clears or flags child-table rows listed in sonTables. It then matches this row on primary-key
 * values taken from the old values, plus the earlier version value when one is set. A zero update
 * count adds the row to versionRows instead of throwing, and successes add to count[2].
 */
package com.ixrevo.jdbc.executable;

import com.ixrevo.User;
import com.ixrevo.context.LocalContext;
import com.ixrevo.framework.debug.Tracker;
import com.ixrevo.jdbc.VersionRow;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.file.DeleteDiskFile;
import com.ixrevo.jdbc.file.DiskFile;
import com.ixrevo.jdbc.file.FileColumn;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.table.TableMetaFactory;
import com.ixrevo.jdbc.util.JDBCLogger;
import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 执行对每一行记录的删除
 */
public class DeleteRow extends AbstractTableRow implements Executable {
	private static final long serialVersionUID = 1L;
	/**
	 * Child table name mapped to [parent column, child column] pairs; the parent column's old
	 * value selects the matching child rows.
	 */
	private Map<String, String[][]> sonTables = null;
	/** 是否执行逻辑还原 */
	private boolean logicRestore = false;

	protected DiskFile addDiskFile(String unitId, FileColumn fileColumn) {
		return new DeleteDiskFile(unitId, fileColumn);
	}

	public void setSonTables(Map<String, String[][]> sonTables) {
		this.sonTables = sonTables;
	}

	/**
	 * 执行单条语句的SQL查询
	 * 
	 * @param db
	 *            JDBC会话人员
	 * @param meta
	 *            该表的元数据信息
	 * @param count
	 *            用于记录执行SQL结果数
	 * @param unitId
	 *            用于记录唯一编号
	 * @param versionRows
	 *            为已经失败的版本数据记录进行记录
	 */
	public void execute(DBImplementor db, TableMeta meta, int[] count,
			String unitId, List<VersionRow> versionRows) throws JDBCException {
		// 删除外键记录
		if (!Checker.isEmpty(sonTables)) {
			// Children are handled before the parent statement runs. Because they use this table's
			// logic delete column, they are flagged instead of deleted exactly when this table
			// uses logic delete.
			deleteSonTables(db, meta.getDomain(), meta.getLogicDeleteColumn());
		}
		List<Column> primaryKeyColumns = meta.getPrimaryKey().getColumns();
		Column versionColumn = meta.getVersionColumn();
		// Without a remembered version value, the version condition is dropped and the row is
		// matched on its key alone.
		if (Checker.isEmpty(versionValue)) {
			versionColumn = null;
		}
		String sql = toDeleteStatement(db, meta, primaryKeyColumns,
				versionColumn, logicRestore);
		Database database = db.getJDBCSettings().getDatabase();
		PreparedStatement ps = null;
		try {
			ps = db.getBatcher().prepareStatement(sql);
			int index = 1;
			// 从旧数据里取主键值
			for (int i = 0; i < primaryKeyColumns.size(); i++) {
				Column column = primaryKeyColumns.get(i);
				String value = getOldValue(column.getName());
				// Placeholders bind in the order toDeleteStatement wrote them. For key (id, seq),
				// indexes 1 and 2 take the old id and seq, and the version binds at 3.
				column.getSqlType(database).set(db, ps, value, index++);
			}
			if (versionColumn != null) {
				versionColumn.getSqlType(database).set(db, ps, versionValue,
						index);
			}
			int rowCount = ps.executeUpdate();
			// No affected row means the key or version no longer matched. The row is collected so
			// the caller can report all such rows together.
			if (rowCount <= 0) {
				versionRows.add(new VersionRow(primaryKeyColumns, this));
			} else {
				// Slot 2 counts deletes; InsertRow adds to slot 0.
				count[2] += rowCount;
			}
		} catch (SQLException sqle) {
			JDBCLogger.logExceptions(sqle);
			throw new JDBCException("could not delete: " + sql, sqle);
		} finally {
			try {
				// The statement is closed on every path. A close error thrown here replaces any
				// exception from the try block.
				db.getBatcher().closeStatement(ps);
			} catch (SQLException sqle) {
				throw new JDBCException("could not close statement", sqle);
			}
		}
		// Reached only when no exception was thrown.
		Tracker.countDelete();
	}

	/** 删除子表（外键值） */
	private void deleteSonTables(DBImplementor db, String domain,
			Column logicDeleteColumn) throws JDBCException {
		Iterator<String> keys = sonTables.keySet().iterator();
		while (keys.hasNext()) {
			String sonTableName = keys.next();
			String[][] linkedFields = sonTables.get(sonTableName);
			TableMeta meta = TableMetaFactory.getTableMeta(domain, sonTableName);

			StringBuffer sql = new StringBuffer();
			// Without a flag column, child rows are physically deleted. Otherwise the flag is set
			// to '1', or '0' when restoring, along with updatetime and updateuser where the child
			// table has them.
			if (logicDeleteColumn == null) {
				sql.append("delete from ").append(meta.getQualifiedName(db));
			} else { // 逻辑删除
				sql.append("update ").append(meta.getQualifiedName(db)).append(" set ")
						.append(logicDeleteColumn.getName());
				sql.append("='").append(logicRestore ? "0" : "1").append("'");
				Column updateTimeColumn = meta.getColumn("updatetime");
				if (updateTimeColumn != null) {
					Database database = db.getJDBCSettings().getDatabase();
					String currentTime = DateUtil.getCurrentDatetime();
					String option = database.getQueryOption(updateTimeColumn.getType().code(),
							"updatetime", currentTime, 1);
					sql.append(",").append(option);
				}
				Column updateUserColumn = meta.getColumn("updateuser");
				if (updateUserColumn != null) {
					// The user id comes from the current action context's visitor and is written
					// into the SQL as a quoted literal.
					User user = LocalContext.getLocalContext().getActionContext().getVisitor().getUser();
					sql.append(",updateuser='");
					sql.append(user.getId()).append("'");
				}
			}

			sql.append(" where ");
			int count = linkedFields.length;
			String[] values = new String[count];
			int[] types = new int[count];
			// Each pair adds one "child=?" condition joined by "and", bound to the parent's old
			// value with the child column's type. For example, {{"id","pid"}} gives "where pid=?"
			// bound to the old id.
			for (int j = 0; j < linkedFields.length; j++) {
				String fatherColumnName = linkedFields[j][0];
				String sonColumnName = linkedFields[j][1];
				sql.append(sonColumnName).append("=?");
				if (j < count - 1) {
					sql.append(" and ");
				}
				values[j] = getOldValue(fatherColumnName);
				types[j] = meta.getColumn(sonColumnName).getType().code();
			}
			db.execute(sql.toString(), values, types);
		}
	}

	public boolean isInsertRow() {
		return false;
	}

	public boolean isUpdateRow() {
		return false;
	}

	public boolean isDeleteRow() {
		return true;
	}

	public void setLogicRestore(boolean logicRestore) {
		this.logicRestore = logicRestore;
	}

	/**
	 * For table t with key id and version ver, this gives "delete from t where id=? and ver=?".
	 * With flag column del it gives "update t set del='1' where id=? and ver=?", plus any
	 * updatetime and updateuser assignments.
	 */
	private String toDeleteStatement(DBImplementor db, TableMeta meta, List<Column> primaryKeyColumns, Column versionColumn, boolean logicRestore) {
		String tableName = meta.getQualifiedName(db);
		StringBuffer sql = new StringBuffer();
		Column logicDeleteColumn = meta.getLogicDeleteColumn();
		if (logicDeleteColumn == null) {
			sql.append("delete from ").append(tableName);
		} else {
			sql.append("update ").append(tableName).append(" set ")
					.append(logicDeleteColumn.getName());
			sql.append("='").append(logicRestore ? "0" : "1").append("'");
			Column updateTimeColumn = meta.getColumn("updatetime");
			if (updateTimeColumn != null) {
				Database database = db.getJDBCSettings().getDatabase();
				String currentTime = DateUtil.getCurrentDatetime();
				String option = database.getQueryOption(updateTimeColumn.getType().code(),
						"updatetime", currentTime, 1);
				sql.append(",").append(option);
			}
			Column updateUserColumn = meta.getColumn("updateuser");
			if (updateUserColumn != null) {
				User user = LocalContext.getLocalContext().getActionContext().getVisitor().getUser();
				sql.append(",updateuser='");
				sql.append(user.getId()).append("'");
			}
		}
		sql.append(" where ");
		Iterator<?> iter = primaryKeyColumns.iterator();
		while (iter.hasNext()) {
			Column column = (Column) iter.next();
			sql.append(column.getName()).append("=?");
			if (iter.hasNext()) {
				sql.append(" and ");
			}
		}
		// The version condition comes after the keys, so its placeholder is always last.
		if (versionColumn != null) {
			sql.append(" and ").append(versionColumn.getName()).append("=?");
		}
		return sql.toString();
	}
}

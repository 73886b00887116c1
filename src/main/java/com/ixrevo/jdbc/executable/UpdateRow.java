/*
 * Builds and runs one SQL UPDATE for the row held in this object, matching it by its old primary
 * key values and, when a version value is present, by the version column as an optimistic lock.
 * execute checks constraints, picks the columns to set, builds the SQL, then binds new values, old
 * key values and the version value in placeholder order. When no row is updated, a VersionRow is
 * added to versionRows instead of an exception being thrown; otherwise the count goes into
 * count[1]. File columns get update-specific disk file holders.
 */
package com.ixrevo.jdbc.executable;

import com.ixrevo.framework.debug.Tracker;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.VersionRow;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.file.DiskFile;
import com.ixrevo.jdbc.file.FileColumn;
import com.ixrevo.jdbc.file.UpdateDiskFile;
import com.ixrevo.jdbc.file.UpdateDiskFiles;
import com.ixrevo.jdbc.generator.FunctionGenerator;
import com.ixrevo.jdbc.generator.Generator;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.util.ConstraintChecker;
import com.ixrevo.jdbc.util.JDBCLogger;
import com.ixrevo.util.Checker;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UpdateRow extends AbstractTableRow implements Executable {
	private static final long serialVersionUID = 1L;

	@Override
	protected DiskFile addDiskFile(String unitId, FileColumn fileColumn) {
		if (fileColumn.isMulti()) {
			return new UpdateDiskFiles(unitId, fileColumn);
		} else {
			return new UpdateDiskFile(unitId, fileColumn);
		}
	}
	
	@Override
	public void execute(DBImplementor db, TableMeta meta, int[] count, String unitId, List<VersionRow> versionRows) throws JDBCException {
		Database database = db.getJDBCSettings().getDatabase();

		List<Column> primaryKeyColumns = meta.getPrimaryKey().getColumns();
		String tableName = meta.getQualifiedName(db);
		ConstraintChecker.validate(db, meta, tableName, this, unitId);
		
		List<Column> updateableColumns = getUpdateableColumns(db, meta);
		// getUpdateableColumns returns null rather than an empty list when only generated columns,
		// or none, would be set; no statement is run then.
		if (Checker.isEmpty(updateableColumns)) return;
		
		Column versionColumn = meta.getVersionColumn();
		// With no version value the WHERE clause carries only the key, so there is no optimistic
		// lock check.
		if (Checker.isEmpty(versionValue)) {
			versionColumn = null;
		}
		String sql = toUpdateStatement(tableName, updateableColumns, primaryKeyColumns, versionColumn);
		PreparedStatement ps = null;
		try {
			ps = db.getBatcher().prepareStatement(sql);
			int index = 1;
			// By this point toUpdateStatement has removed function-valued columns from this list,
			// so only "?" columns are bound, in the same order as the SET clause.
			for (int i=0; i<updateableColumns.size(); i++) {
				Column column = updateableColumns.get(i);
 				String value = column.getType().formatValue(getValue(column.getName()));
 				column.getSqlType(database).set(db, ps, value, index++);
			}
			for (int i=0; i<primaryKeyColumns.size(); i++) {
				Column column = primaryKeyColumns.get(i);
				// Old key values are used so the row is still found when its primary key is being
				// changed.
				String value = getOldValue(column.getName());
				column.getSqlType(database).set(db, ps, value, index++);
			}
			if (versionColumn != null) {
				// index already points past the last key placeholder, which is the version "?" at
				// the end of the WHERE clause.
				versionColumn.getSqlType(database).set(db, ps, versionValue, index);
			}
			int rowCount = ps.executeUpdate();
			// Zero means no row matched the old key and version; the caller receives it through
			// versionRows.
			if (rowCount <= 0) {
				versionRows.add(new VersionRow(primaryKeyColumns, this));
			} else {
				// count is the caller's array and accumulates updated rows across calls.
				count[1] += rowCount;
			}
		} catch (SQLException sqle) {
			JDBCLogger.logExceptions(sqle);
			throw new JDBCException("could not update: " + sql, sqle);
		} finally {
			try {
				db.getBatcher().closeStatement(ps);
			} catch (SQLException sqle) {
				throw new JDBCException("could not close statement", sqle);
			}
		}
		Tracker.countUpdate();
	}
	private List<Column> getUpdateableColumns(DB db, TableMeta meta) {
		List<Column> result = new ArrayList<Column>();
		List<Column> columns = meta.getColumns();
		int generateCount = 0;
		for (int i=0; i<columns.size(); i++) {
			Column column = columns.get(i);
			// Database-managed columns are never set. Generator columns are always included,
			// function columns too, and any other column only if its new value is non-null and its
			// old value is null or different.
			if (column.isAutoByDB()) continue;
			String columnName = column.getName();
			if (column.isEnabledByGenerator(this)) {
				Generator generator = column.getGenerator();
				if (generator instanceof FunctionGenerator) {
					// FunctionGenerator output is stored as SQL text placed inline in the
					// statement; other generators give a value that is bound.
					setFunction(columnName, generator.generate(db, columnName, false));
				} else {
					setValue(columnName, generator.generate(db, columnName, false));
				}
				result.add(column);
				generateCount ++;
			} else if (!Checker.isEmpty(getFunction(columnName))) {
				result.add(column);
			} else {
				String newValue = getValue(columnName);
				if (newValue != null) {
					String oldValue = getOldValue(columnName);
					if (oldValue == null || !oldValue.equals(newValue)) {
						result.add(column);
					}
				}
			}
		}
		// When every collected column came from a generator, including 0 == 0 when none were
		// collected, generated values alone do not trigger an update.
		if (generateCount == result.size()) return null;
		return result;
	}
	@Override
	public boolean isInsertRow() {
		return false;
	}
	@Override
	public boolean isUpdateRow() {
		return true;
	}
	@Override
	public boolean isDeleteRow() {
		return false;
	}
	private String toUpdateStatement(String tableName, List<Column> columns, List<Column> primaryKeyColumns, Column versionColumn) {
		StringBuffer sql = new StringBuffer();
		sql.append("update ").append(tableName).append(" set ");
		for (int i=0; i<columns.size(); i++) {
			String columnName = columns.get(i).getName();
			sql.append(columnName).append("=");
			String fucntion = getFunction(columnName);
			if (Checker.isEmpty(fucntion)) {
				sql.append("?");
			} else {
				sql.append(fucntion);
				// Removing the function column leaves only placeholder columns for execute to
				// bind, and i-- keeps the loop on the shifted element; for [a, f, b] this gives
				// "a=?,f=<function>,b=?".
				columns.remove(i);
				i--;
			}
			if (i < columns.size()-1) {
				sql.append(",");
			}
		}
		sql.append(" where ");
		// Each key column gets "=?", joined with " and ", bound later from the old values.
		for (int i=0; i<primaryKeyColumns.size(); i++) {
			sql.append(primaryKeyColumns.get(i).getName()).append("=?");
			if (i < primaryKeyColumns.size()-1) {
				sql.append(" and ");
			}
		}
		// optimistic lock
		if (versionColumn != null) {
			sql.append(" and ").append(versionColumn.getName()).append("=?");
		}
		return sql.toString();
	}
}

/*
 * Inserts one row. execute first validates the unique combined constraints through
 * ConstraintChecker. It then picks the columns to insert, filling generator values on the way, and
 * builds an insert that inlines function expressions and uses placeholders for the rest. After
 * binding and executing, it adds the count to count[0]. Finally it reads generated column values
 * back into the row, from the driver's generated keys or by a max() query per column.
 */
package com.ixrevo.jdbc.executable;

import com.ixrevo.MapList;
import com.ixrevo.framework.debug.Tracker;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.VersionRow;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.file.DiskFile;
import com.ixrevo.jdbc.file.FileColumn;
import com.ixrevo.jdbc.file.InsertDiskFile;
import com.ixrevo.jdbc.file.InsertDiskFiles;
import com.ixrevo.jdbc.generator.FunctionGenerator;
import com.ixrevo.jdbc.generator.Generator;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.util.ConstraintChecker;
import com.ixrevo.jdbc.util.JDBCLogger;
import com.ixrevo.util.Checker;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 执行对每一行记录的新建
 */
public class InsertRow extends AbstractTableRow implements Executable {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(InsertRow.class);

	/**
	 * Columns reporting isMulti get an InsertDiskFiles handler; all others get InsertDiskFile.
	 */
	protected DiskFile addDiskFile(String unitId, FileColumn fileColumn) {
		if (fileColumn.isMulti()) {
			return new InsertDiskFiles(unitId, fileColumn);
		} else {
			return new InsertDiskFile(unitId, fileColumn);
		}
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
		Database database = db.getJDBCSettings().getDatabase();
		meta.getPrimaryKey().getColumns();
		String tableName = meta.getQualifiedName(db);
		// 唯一联合索引校验
		ConstraintChecker.validate(db, meta, tableName, this, unitId);

		// This must run before toInsertStatement because it fills the generator values and
		// functions the statement reads. toInsertStatement then removes function columns from this
		// list, leaving only placeholder columns for the binding loop.
		List<Column> insertableColumns = getInsertableColumns(db, meta);
		String sql = toInsertStatement(meta, tableName, insertableColumns);
		PreparedStatement ps = null;
		try {
			boolean useGetGeneratedKeys = meta.useGetGeneratedKeys(db);
			// The metadata decides whether the driver returns generated keys, and the Database
			// supplies which column names to request.
			ps = db.getBatcher().prepareInsertStatement(sql,
					useGetGeneratedKeys,
					database.getGeneratedColumnNames(meta));
			int index = 1;
			for (int i = 0; i < insertableColumns.size(); i++) {
				Column column = insertableColumns.get(i);
				// Each value passes through the column type's formatValue before binding; a column
				// with no stored value passes null.
				String value = column.getType().formatValue(getValue(column.getName()));
				column.getSqlType(database).set(db, ps, value, index++);
			}
			// Slot 0 counts inserts.
			count[0] += ps.executeUpdate();
			// 获取自增字段值
			if (useGetGeneratedKeys) {
				doGetGeneratedKeys(db, ps, meta);
			} else {
				setGeneratedKeys(db, meta);
			}
		} catch (SQLException sqle) {
			JDBCLogger.logExceptions(sqle);
			throw new JDBCException("could not insert: " + sql, sqle);
		} finally {
			try {
				db.getBatcher().closeStatement(ps);
			} catch (SQLException sqle) {
				throw new JDBCException("could not close statement", sqle);
			}
		}
		Tracker.countInsert();
	}

	/**
	 * Stores max() of each generated column as the row's value, using the qualified table name.
	 * Failures are only logged and leave the value unset.
	 */
	private void setGeneratedKeys(DBImplementor db, TableMeta meta) {
		try {
			List<Column> generatedColumns = meta.getGeneratedColumns();
			for (int i = 0; i < generatedColumns.size(); i++) {
				Column column = generatedColumns.get(i);
				String columnName = column.getName();
				String sql = "select max(" + columnName + ") from " + meta.getQualifiedName(db);
				MapList list = db.query(sql);
				// An empty result leaves the value unset; otherwise the first cell of the first
				// row becomes the row's value.
				if (!Checker.isEmpty(list)) {
					String value = list.getRow(0).get(0);
					setValue(columnName, value);
				}
			}
		} catch (Exception e) {
			// 最差的情况是取不到自增字段的值
			log.error("set Generated Keys error", e);
		}
	}

	private void doGetGeneratedKeys(DBImplementor db, PreparedStatement ps, TableMeta meta) {
		ResultSet rs = null;
		try {
			rs = ps.getGeneratedKeys();
			// Only the first generated-keys row is read, and each generated column is taken from
			// it by name through the Database.
			if (rs.next()) {
				List<Column> generatedColumns = meta.getGeneratedColumns();
				Database database = db.getJDBCSettings().getDatabase();
				for (int i = 0; i < generatedColumns.size(); i++) {
					Column column = generatedColumns.get(i);
					String columnName = column.getName();
					String value = database.getGeneratedValue(column
							.getSqlType(database), rs, columnName);
					setValue(columnName, value);
				}
			}
		} catch (Exception e) {
			// 最差的情况是取不到自增字段的值
			log.error("set Generated Keys error", e);
		} finally {
			if (rs != null) {
				// A close failure is ignored so it cannot hide the insert's result.
				try {
					rs.close();
				} catch (Exception e) {
					// ignore exception
				}
			}
		}
	}

	/**
	 * 获取可插入字段的集合
	 * 
	 * @param db
	 *            JDBC封装对象
	 * @param meta
	 *            表元数据对象
	 * @return List 可插入字段的集合
	 */
	private List<Column> getInsertableColumns(DB db, TableMeta meta) {
		List<Column> result = new ArrayList<Column>();
		List<Column> columns = meta.getColumns();
		for (int i = 0; i < columns.size(); i++) {
			Column column = columns.get(i);
			// Columns the database fills itself never appear in the insert.
			if (column.isAutoByDB()) {
				continue;
			}
			String columnName = column.getName();
			if (column.isEnabledByGenerator(this)) {
				Generator generator = column.getGenerator();
				// Generator-enabled columns are always inserted. A FunctionGenerator result is
				// stored as function text to inline, while other generators' results become bound
				// values.
				if (generator instanceof FunctionGenerator) {
					setFunction(columnName, generator.generate(db, columnName, true));
				} else {
					setValue(columnName, generator.generate(db, columnName, true));
				}
				result.add(column);
			} else if (meta.isPrimaryKey(column) || getValue(columnName) != null || !Checker.isEmpty(getFunction(columnName))) {
				result.add(column);
			}
		}
		return result;
	}

	public boolean isInsertRow() {
		return true;
	}

	public boolean isUpdateRow() {
		return false;
	}

	public boolean isDeleteRow() {
		return false;
	}

	private String toInsertStatement(TableMeta meta, String tableName, List<Column> columns) {
		StringBuffer head = new StringBuffer();
		StringBuffer tail = new StringBuffer();
		head.append("insert into ").append(tableName);
		head.append(" (");

		// 函数值直接写入语句，并从需绑定参数的字段中移除
		for (int i = 0; i < columns.size(); i++) {
			String columnName = columns.get(i).getName();
			head.append(columnName);
			String fucntion = getFunction(columnName);
			if (Checker.isEmpty(fucntion)) {
				tail.append("?");
			} else {
				tail.append(fucntion);
				// Removal keeps the list matching the placeholders in order; i-- revisits the
				// index the next column shifted into.
				columns.remove(i);
				i--;
			}
			if (i < columns.size() - 1) {
				head.append(",");
				tail.append(",");
			}
		}

		Column logicDeleteColumn = meta.getLogicDeleteColumn();
		// New rows get the flag '0', the same value DeleteRow writes when restoring.
		if (logicDeleteColumn != null) {
			head.append(",").append(logicDeleteColumn.getName());
			tail.append(",").append("'0'");
		}

		return head.append(") values (").append(tail).append(")").toString();
	}
}

/*
 * Base for SQL dialects. It holds a type-code table that subclasses fill and answers dialect
 * questions with defaults that subclasses override. Features the base cannot supply, such as
 * sequences, identity columns, added columns and limit strings, throw
 * UnsupportedOperationException until a subclass overrides them. The query-condition methods build
 * SQL text from a column name, a value and a mode: values are escaped with SQLUtil.encodeValue,
 * quoted by type-code group and, for numeric codes, checked by numericValue.
 */
package com.ixrevo.jdbc.database;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.sqltype.SqlType;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.util.SQLUtil;
import com.ixrevo.util.Checker;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 数据库方言的基类：类型映射、分页、序列、查询条件等。
 * 子类在构造函数中用registerType登记类型，并覆盖与本数据库不同的部分。
 */
public abstract class Database {

	/**
	 * Filled only through registerType, and read by getSqlType and getSqlTypeName.
	 */
	private final TypeMapping typeMapping = new TypeMapping();

	private String name;

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 登记类型：内部类型代码，java.sql.Types，DDL类型名($p精度，$s小数位)
	 */
	protected void registerType(int code, int javaSqlType, String ddlName) {
		typeMapping.put(code, javaSqlType, ddlName);
	}

	public SqlType getSqlType(int code) {
		return typeMapping.getSqlType(code);
	}

	public String getSqlTypeName(int code) {
		return typeMapping.getSqlTypeName(code);
	}

	/**
	 * 由JDBC元数据得到内部类型代码
	 */
	public abstract int getTypeCode(int sqlTypeCode, String columnTypeName, int precision, int scale)
			throws JDBCException;

	// ---------------------------------------------------------------- generated keys, sequences

	/**
	 * 插入时要求返回的自增字段名，null时使用RETURN_GENERATED_KEYS
	 */
	public String[] getGeneratedColumnNames(TableMeta meta) {
		return null;
	}

	public String getGeneratedValue(SqlType type, ResultSet rs, String columnName) throws SQLException, JDBCException {
		// Reads the named column with the SqlType's own getter and its java.sql type.
		return type.get(rs, columnName, type.sqlType());
	}

	public String getSequenceNextValue(DB db, String name) throws Exception {
		// Runs the dialect's next-value SQL and returns the first column of the first row. In the
		// base class getSequenceNextValString throws, so this fails unless a subclass overrides
		// it.
		return db.query(getSequenceNextValString(name)).getRow(0).get(0);
	}

	public String getSequenceNextValString(String sequenceName) {
		throw new UnsupportedOperationException(getClass().getName() + " does not support sequences");
	}

	public String getCreateSequenceString(String sequenceName) {
		throw new UnsupportedOperationException(getClass().getName() + " does not support sequences");
	}

	public String getDropSequenceString(String sequenceName) {
		throw new UnsupportedOperationException(getClass().getName() + " does not support sequences");
	}

	/**
	 * Returns null instead of throwing, unlike the other sequence methods.
	 */
	public String getQuerySequencesString() {
		return null;
	}

	public String getIdentitySelectString() {
		throw new UnsupportedOperationException(getClass().getName() + " does not support identity key generation");
	}

	public String getIdentityColumnString(int typeCode) {
		throw new UnsupportedOperationException(getClass().getName() + " does not support identity key generation");
	}

	public String appendIdentitySelectToInsert(String insertSQL) {
		return insertSQL;
	}

	// ---------------------------------------------------------------- DDL

	public int getDefaultBatchSize() {
		// 0, the value that JDBCSettings treats as no batching.
		return 0;
	}

	public String getAddColumnString() {
		throw new UnsupportedOperationException(getClass().getName() + " does not support adding columns");
	}

	public String getNullColumnString() {
		return "";
	}

	// ---------------------------------------------------------------- paging

	/**
	 * 行数：select count(*) from (sql) alias
	 */
	public String getCountSql(String sql) {
		// For example, "select a from t" becomes "select count(*) from (select a from t) count_".
		// The alias is there because several databases require a derived table to have a name.
		return new StringBuilder("select count(*) from (").append(sql).append(") count_").toString();
	}

	public boolean supportsLimit() {
		return false;
	}

	/**
	 * Both this and supportsVariableLimit follow supportsLimit, so a dialect that overrides only
	 * supportsLimit gets all three.
	 */
	public boolean supportsLimitOffset() {
		return supportsLimit();
	}

	public boolean supportsVariableLimit() {
		return supportsLimit();
	}

	public boolean bindLimitParametersFirst() {
		return false;
	}

	public boolean bindLimitParametersInReverseOrder() {
		return false;
	}

	public boolean useMaxForLimit() {
		return false;
	}

	public String getLimitString(String sql, boolean hasOffset) {
		throw new UnsupportedOperationException("paged queries not supported");
	}

	public String getLimitString(String sql, boolean hasOffset, int limit) {
		// Ignores limit and delegates, so a dialect that overrides only the two-argument form
		// still works through this one.
		return getLimitString(sql, hasOffset);
	}

	public boolean supportsForUpdate() {
		return true;
	}

	public boolean supportsForUpdateNowait() {
		return false;
	}

	public boolean supportsForUpdateOf() {
		return false;
	}

	// ---------------------------------------------------------------- names

	public char openQuote() {
		return '"';
	}

	public char closeQuote() {
		return '"';
	}

	public String getSchemaSeparator() {
		return ".";
	}

	// ---------------------------------------------------------------- query conditions

	/**
	 * 比较符(framework.config.QueryMode)；非字符类型的LIKE方式按等于处理
	 */
	public String getQuerySymbol(int queryMode) {
		// Modes 5 to 8 give comparison operators; any other mode, including 1 when used for
		// assignment, gives "=". Mode 7 gives "<".
		switch (queryMode) {
		case 5:
			return ">";
		case 6:
			return ">=";
		case 7:
			return "<";
		case 8:
			return "<=";
		default:
			return "=";
		}
	}

	/**
	 * 字符类型的查询条件，value已转义
	 */
	public String getCharQuery(int queryMode, String name, String value) {
		StringBuilder sql = new StringBuilder();
		// Modes 2, 0 and 9 mean contains, starts-with and ends-with. Modes 10 to 13 apply lower()
		// to both sides for case-insensitive matching. With name code and value ab, mode 0 gives
		// code like 'ab%' and mode 6 falls to the default branch and gives code>='ab'.
		switch (queryMode) {
		case 2:
			return sql.append(name).append(" like '%").append(value).append("%'").toString();
		case 0:
			return sql.append(name).append(" like '").append(value).append("%'").toString();
		case 9:
			return sql.append(name).append(" like '%").append(value).append("'").toString();
		case 10:
			return sql.append("lower(").append(name).append(")=lower('").append(value).append("')").toString();
		case 11:
			return sql.append("lower(").append(name).append(") like lower('%").append(value).append("%')").toString();
		case 12:
			return sql.append("lower(").append(name).append(") like lower('").append(value).append("%')").toString();
		case 13:
			return sql.append("lower(").append(name).append(") like lower('%").append(value).append("')").toString();
		default:
			return sql.append(name).append(getQuerySymbol(queryMode)).append("'").append(value).append("'").toString();
		}
	}

	/**
	 * 单值查询条件；queryMode为1时也用作赋值(name=value)
	 */
	public String getQueryOption(int typeCode, String name, String value, int queryMode) {
		// Escapes the value before dispatching, so getCharQuery receives the already-escaped text
		// it expects.
		value = SQLUtil.encodeValue(value);
		switch (typeCode) {
		case 1:
		case 2:
		case 41:
			return getCharQuery(queryMode, name, value);
		case 11:
		case 12:
		case 13:
		case 21:
		case 22:
		case 23:
			// Numbers go unquoted after numericValue checks them; "12a" throws
			// IllegalArgumentException.
			return new StringBuilder(name).append(getQuerySymbol(queryMode)).append(numericValue(value)).toString();
		case 31:
		case 32:
		case 33:
			// Date-group values are compared as quoted text. For code 33, a 10-character value
			// such as yyyy-MM-dd gains " 00:00:00".
			return new StringBuilder(name).append(getQuerySymbol(queryMode)).append("'")
					.append(dateValue(typeCode, value, " 00:00:00")).append("'").toString();
		}
		// Any type code outside the three groups throws.
		throw new UnsupportedOperationException("Unsupported sqlType: sqlTypeCode=" + typeCode + ",columnName=" + name);
	}

	/**
	 * 范围查询条件(QueryMode.BETWEEN)，start或end为空时只限制另一侧
	 */
	public String getScopeQueryOption(Type type, String tableAlias, String name, String start, String end) {
		// The alias is joined with the schema separator, so alias t and name d give t.d.
		if (!Checker.isEmpty(tableAlias)) {
			name = new StringBuilder(tableAlias).append(getSchemaSeparator()).append(name).toString();
		}
		int code = type.code();
		StringBuilder result = new StringBuilder();
		// Both bounds are inclusive. For code 33 the end gains 23:59:59, so a date-only end
		// includes that whole day. With both bounds empty the result is an empty string; with only
		// one set, just that side is limited.
		if (!Checker.isEmpty(start)) {
			result.append(name).append(" >= ").append(getSqlValue(code, dateValue(code, start, " 00:00:00")));
		}
		if (!Checker.isEmpty(end)) {
			if (!Checker.isEmpty(start)) {
				result.append(" and ");
			}
			result.append(name).append(" <= ").append(getSqlValue(code, dateValue(code, end, " 23:59:59")));
		}
		return result.toString();
	}

	/**
	 * 值的SQL文字表示
	 */
	public String getSqlValue(int typeCode, String value) {
		// A null value becomes the unquoted literal NULL before any escaping.
		if (value == null) {
			return "NULL";
		}
		value = SQLUtil.encodeValue(value);
		switch (typeCode) {
		case 1:
		case 2:
		case 41:
		case 31:
		case 32:
		case 33:
			return new StringBuilder("'").append(value).append("'").toString();
		case 11:
		case 12:
		case 13:
		case 21:
		case 22:
		case 23:
			// Numeric codes stay unquoted; every other code in this switch is wrapped in single
			// quotes.
			return numericValue(value);
		}
		throw new UnsupportedOperationException("Unsupported sqlType: sqlTypeCode=" + typeCode);
	}

	/**
	 * 数值检查，非数值时抛出IllegalArgumentException
	 */
	private static String numericValue(String value) {
		if (value == null) {
			return value;
		}
		try {
			// BigDecimal accepts forms such as -2.5 and 1e3. The trimmed original text is
			// returned, not a normalized number, so " 12 " becomes "12".
			new BigDecimal(value.trim());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Invalid numeric value: " + value);
		}
		return value.trim();
	}

	/** timestamp的日期值补上时间部分 */
	private static String dateValue(int typeCode, String value, String time) {
		// Only code 33 with exactly 10 characters is extended; a value that already has a time
		// part is left unchanged.
		return typeCode == 33 && value != null && value.length() == 10 ? value + time : value;
	}

}

package com.ixrevo.jdbc;

import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.sqltype.SqlType;

import java.io.Serializable;

/**
 * 数据类型，支持常用的: char,varchar,integer,smallint,float,double,
 * decimal,bigint,date,time,timestamp,clob,blob
 * 
 */
public interface Type extends Serializable {
	public static final int CHAR = 1;

	public static final int VARCHAR = 2;

	public static final int SMALLINT = 11;

	public static final int INTEGER = 12;

	public static final int BIGINT = 13;

	public static final int FLOAT = 21;

	public static final int DOUBLE = 22;

	public static final int DECIMAL = 23;

	public static final int DATE = 31;

	public static final int TIME = 32;

	public static final int TIMESTAMP = 33;

	public static final int CLOB = 41;

	public static final int BLOB = 43;

	public static final int ORACLE_BINARY_FLOAT = 100;
	public static final int ORACLE_BINARY_DOUBLE = 101;

	/**
	 * 类型名称
	 */
	public String getTypeName();

	/**
	 * 获取SQL DDL对应的类型名称
	 * 
	 * @param database Database
	 * @return sql type name
	 */
	public String getSqlTypeName(Database database);

	/**
	 * 转换为SQLType
	 * 
	 * @param database Database
	 * @return data type
	 */
	public SqlType toSqlType(Database database);

	/**
	 * 类型代码
	 * 
	 * @return int
	 */
	public int code();

	/**
	 * 格式化输入值
	 * 
	 * @param input String
	 * @return String
	 */
	public String formatInput(String input);

	/**
	 * 格式化值
	 * 
	 * @param input String
	 * @return String
	 */
	public String formatValue(String input);
}

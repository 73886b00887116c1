/*
 * Final holder of the table name C and the keys for each column's definition; every member is a
 * static String and every value is distinct.
 */
package com.ixrevo.framework.table;

public final class TColumn {
	public static final String TABLENAME = "C";

	/** 表名. */
	public static final String TABLE_NAME = "t";

	/** 字段名. 全大写. */
	public static final String COLUMN_NAME = "c";

	/** 字段标签. */
	public static final String LABEL = "cl";

	/** 字段类型. 参见Types.java. */
	public static final String TYPE = "dt";

	/** 主键. 有值时为字段排序号. */
	public static final String PRIMARY_KEY = "pk";

	/** 不允许为空. boolean. */
	public static final String NOT_NULL = "nn";

	/** 唯一值. boolean. */
	public static final String UNIQUE_KEY = "uk";

	/** 数据长度. 用于决定在界面上显示字段的尺寸。 */
	public static final String PRECISION = "l";

	/** 小数位. 用于决定在界面上显示字段的尺寸。 */
	public static final String SCALE = "s";

	public static final String GENERATOR = "g";

	public static final String GENERATE_RULE = "gr";

	/** 排序号. 用于决定界面上，字段显示的顺序。 */
	public static final String ORDER = "o";

	/**
	 * VALID, FORMATTER, DEFAULT_VALUE and ENCRYPT take the single letters v, f, d and e, none of
	 * which another key here uses.
	 */
	public static final String VALID = "v";

	public static final String FORMATTER = "f";

	public static final String DEFAULT_VALUE = "d";

	public static final String ENCRYPT = "e";
}

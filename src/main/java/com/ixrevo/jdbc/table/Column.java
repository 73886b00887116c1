package com.ixrevo.jdbc.table;

import com.ixrevo.jdbc.TableRow;
import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.generator.Generator;
import com.ixrevo.jdbc.sqltype.SqlType;

import java.io.Serializable;

/**
 * 栏位
 * 
 */
public class Column implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/** 类型 */
	private Type type;

	/** 栏位名称 */
	private String name;
	/** 标签 */
	private String label;

	/** 是否可为空 */
	private boolean nullable;

	/** 默认值 */
	private String defaultValue;

	/** quoted flag */
	private boolean quoted = false;

	/** generator */
	private Generator generator;

	/**
	 * Rule 2 generates only on insert and 3 only on update. Any other value, including the factory
	 * default 1, generates on both.
	 */
	private int generateRule;
	
	/**
	 * Set when the generator id is "0", meaning the database fills the value. TableMeta.addColumn
	 * collects such columns as generated keys.
	 */
	private boolean autoByDB=false;

	/**
	 * @return autoByDB
	 */
	public boolean isAutoByDB() {
		return autoByDB;
	}

	/**
	 * @param autoByDB 设定autoByDB
	 */
	protected void setAutoByDB(boolean autoByDB) {
		this.autoByDB = autoByDB;
	}

	/**
	 * @param type type
	 */
	public Column(Type type) {
		this.type = type;
	}

	/**
	 * @return type
	 */
	public Type getType() {
		return type;
	}

	/**
	 * @return 栏位名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设定name
	 * 
	 * @param name
	 *            name
	 */
	protected void setName(String name) {
		this.name = name;
	}

	/**
	 * @param d
	 *            Database
	 * @return quoted的栏位名
	 */
	public String getQuotedName(Database d) {

		return quoted ? d.openQuote() + name + d.closeQuote() : name;
	}

	/**
	 * @return 判断是否可为空
	 */
	public boolean isNullable() {

		return nullable;
	}

	/**
	 * @param bol
	 *            设定是否可为空
	 */
	protected void setNullable(boolean bol) {

		nullable = bol;
	}

	/**
	 * @param database
	 *            Database
	 * @return SqlType
	 */
	public SqlType getSqlType(Database database) {

		// The SqlType depends on the database dialect, so it is resolved on every call.
		return getType().toSqlType(database);
	}

	/**
	 * @param database
	 *            Database
	 * @return Sql的栏位类型
	 * @throws JDBCException
	 *             取得失败
	 */
	public String getSqlTypeName(Database database) throws JDBCException {

		return getType().getSqlTypeName(database);
	}

	/**
	 * @return 默认值
	 */
	public String getDefaultValue() {

		return defaultValue;
	}

	/**
	 * @param defaultValue
	 *            default
	 */
	protected void setDefaultValue(String defaultValue) {

		this.defaultValue = defaultValue;
	}

	/**
	 * @param generator 设定 generator
	 */
	protected void setGenerator(Generator generator) {
		this.generator = generator;
	}

	/**
	 * @param generateRule 设定 generateRule
	 */
	protected void setGenerateRule(int generateRule) {
		this.generateRule = generateRule;
	}

	/**
	 * 对画面输入做格式化处理
	 * @param value 显示值
	 * @return 内部用值
	 */
	public String formatInput(String value) {

		return type.formatInput(value);
	}

	/**
	 * 判断栏位启用使用generator
	 * @param row row
	 * @return 判断结果
	 */
	public boolean isEnabledByGenerator(TableRow row) {
		// Without a generator the column is never generated, whatever generateRule holds.
		if (generator == null) {
			return false;
		} else {
			switch (generateRule) {
			// 仅插入时生成
			case 2:
				return row.isInsertRow();
			// 仅更新时生成
			case 3:
				return row.isUpdateRow();
			default:
				return true;
			}
		}
	}

	/**
	 * @return generator
	 */
	public Generator getGenerator() {
		return generator;
	}

	/**
	 * @return 画面显示名
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label 设定 label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

}

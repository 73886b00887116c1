/*
 * Reuses StringSqlType's reading and binding but reports the JDBC CHAR type.
 */
package com.ixrevo.jdbc.sqltype;

/**
 * 字符(char)
 */
public class CharacterSqlType extends StringSqlType {

	private static final long serialVersionUID = 1L;

	public int sqlType() {
		return java.sql.Types.CHAR;
	}
}

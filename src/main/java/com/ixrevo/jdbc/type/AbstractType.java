/*
 * Base for column types. Both SQL lookups ask the given Database using the subclass's code(), so a
 * subclass mainly supplies that number.
 */
package com.ixrevo.jdbc.type;

import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.database.Database;
import com.ixrevo.jdbc.sqltype.SqlType;

public abstract class AbstractType implements Type {
	private static final long serialVersionUID = 1L;

	public SqlType toSqlType(Database dialect) {
		return dialect.getSqlType(this.code());
	}

	public String getSqlTypeName(Database database) {
		return database.getSqlTypeName(this.code());
	}

}

/*
 * Reads column values with getString and binds string parameters, logging each parameter through
 * JDBCLogger before binding it. A null value is sent as SQL NULL typed as VARCHAR.
 */
package com.ixrevo.jdbc.sqltype;

import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.util.JDBCLogger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 字符串类型
 */
public class StringSqlType implements SqlType {

    private static final long serialVersionUID = 1L;

    public String get(ResultSet rs, String name, int jdbcItemType)
            throws SQLException {

        return rs.getString(name);
    }

    public String get(ResultSet rs, int index) throws SQLException {

        return rs.getString(index);
    }

    /**
     * Because this method is final, subclasses cannot change its logging or its null handling.
     */
    public final void set(DBImplementor db, PreparedStatement st, String value,
            int index) throws SQLException {

        // logging
        JDBCLogger.logParameter(db, index, value);

        // An empty string is bound as an empty string here; TimeSqlType and TimestampSqlType
        // instead turn "" into NULL.
        if (value == null) {
            st.setNull(index, sqlType());
        } else {
            st.setString(index, value);
        }
    }

    public int sqlType() {

        // VARCHAR
        return 12;
    }

}

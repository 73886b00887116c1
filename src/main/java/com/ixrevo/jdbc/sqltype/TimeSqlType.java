/*
 * Reads TIME columns as the toString text of whatever object the driver returns, and binds
 * parameters by parsing the string with SqlDateUtil. setNotNull overrides the NullableSqlType
 * hook, and it binds an empty string as SQL NULL of type TIME.
 */
package com.ixrevo.jdbc.sqltype;

import com.ixrevo.jdbc.util.SqlDateUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * TimeSqlType 检索与设置
 */
public class TimeSqlType extends NullableSqlType {

    private static final long serialVersionUID = 1L;

    @Override
    public String get(ResultSet rs, String name, int jdbcItemType)
            throws SQLException {

        // getObject is used here rather than getTime, so the text is whatever the driver's object
        // prints. A null column gives null, not the string "null".
        Object temp = rs.getObject(name);
        return temp == null ? null : temp.toString();
    }

    @Override
    public String get(ResultSet rs, int index) throws SQLException {

        Object temp = rs.getObject(index);
        return temp == null ? null : temp.toString();
    }

    @Override
    public void setNotNull(PreparedStatement st, String value, int index)
            throws SQLException {

        // An empty string is bound as SQL NULL of type TIME and is not passed to the parser.
        if ("".equals(value)) {
            st.setNull(index, sqlType());
        } else {
            st.setTime(index, SqlDateUtil.getSqlTime(value));
        }
    }

    @Override
    public int sqlType() {

        // TIME
        return 92;
    }

}

/*
 * Maps SQL DATE columns to and from text. Both get methods read a java.sql.Date and return its
 * yyyy-mm-dd form, or null for SQL NULL, and setNotNull binds a text date as a DATE parameter.
 */
package com.ixrevo.jdbc.sqltype;

import com.ixrevo.jdbc.util.SqlDateUtil;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DateSqlType 检索与设置，值的格式为yyyy-MM-dd
 */
public class DateSqlType extends NullableSqlType {

    private static final long serialVersionUID = 1L;

    @Override
    public String get(ResultSet rs, String name, int jdbcItemType)
            throws SQLException {

        Date date = rs.getDate(name);
        return date == null ? null : date.toString();
    }

    @Override
    public String get(ResultSet rs, int index) throws SQLException {

        Date date = rs.getDate(index);
        return date == null ? null : date.toString();
    }

    @Override
    public void setNotNull(PreparedStatement st, String value, int index)
            throws SQLException {

        // Empty text is stored as SQL NULL rather than passed to date parsing.
        if ("".equals(value)) {
            st.setNull(index, sqlType());
        } else {
            st.setDate(index, SqlDateUtil.getSqlDate(value));
        }
    }

    @Override
    public int sqlType() {

        // DATE
        return 91;
    }

}

/*
 * Reads timestamp columns as text with a trailing ".0" fraction removed, and binds parameters by
 * parsing strings with SqlDateUtil. As a version column type, its seed and next values are the
 * current clock time in milliseconds.
 */
package com.ixrevo.jdbc.sqltype;

import com.ixrevo.jdbc.util.SqlDateUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * TimestampSqlType 检索与设置
 */
public class TimestampSqlType extends NullableSqlType implements
        VersionSqlType {

    private static final long serialVersionUID = 1L;

    @Override
    public String get(ResultSet rs, String name, int jdbcItemType)
            throws SQLException {

        // TIMESTAMP
        if (jdbcItemType == 93) {
            // getTimestamp is used only when the caller passes item type 93. Other item types fall
            // through to getObject, and so does a null timestamp, which reads the same column a
            // second time and gets null again.
            Timestamp timestamp = rs.getTimestamp(name);
            if (timestamp != null) {
                String value = timestamp.toString();
                // A zero fraction is removed, so "10:15:30.0" at the end becomes "10:15:30". A
                // non-zero fraction such as ".5" is kept, because only an exact ".0" ending is
                // cut.
                if (value != null && value.endsWith(".0")) {
                    value = value.substring(0, value.length() - 2);
                }
                return value;
            }
        }
        Object temp = rs.getObject(name);
        if(temp==null){
        	return null;
        }
        String value = temp.toString();
        if (value != null && value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        return value;
    }

    @Override
    public String get(ResultSet rs, int index) throws SQLException {

        // The index variant never calls getTimestamp, so it trims ".0" from the toString text of
        // whatever object the driver returns.
        Object temp = rs.getObject(index);

        if(temp==null){
        	return null;
        }
        
        String value = temp.toString();
        if (value != null && value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        return value;
    }

    @Override
    public void setNotNull(PreparedStatement st, String value, int index)
            throws SQLException {

        if ("".equals(value)) {
            st.setNull(index, sqlType());
        } else {
            st.setTimestamp(index, SqlDateUtil.getSqlTimestamp(value));
        }
    }

    @Override
    public int sqlType() {

        // TIMESTAMP
        return 93;
    }

    @Override
    public String seed() {

        // The current value is ignored, and each call returns the clock reading in milliseconds.
        // Two versions taken within the same millisecond are therefore equal strings.
        return Long.toString(System.currentTimeMillis());
    }

    @Override
    public String next(String current) {

        return seed();
    }

}

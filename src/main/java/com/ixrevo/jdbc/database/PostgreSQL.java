/*
 * Describes the PostgreSQL dialect. The constructor registers PostgreSQL column definitions for
 * the internal type codes, and getTypeCode maps JDBC metadata types back to them; it also maps
 * Types.OTHER (1111) to the varchar code. The other methods produce sequence statements built on
 * nextval, "limit ? offset ?" paging, and SERIAL or BIGSERIAL identity columns.
 */
package com.ixrevo.jdbc.database;

import com.ixrevo.jdbc.exception.JDBCException;

import java.sql.Types;

public class PostgreSQL extends Database {

    public PostgreSQL() {
        // internal type code, JDBC type, column definition
        registerType(1, Types.CHAR, "CHAR($p)");
        registerType(2, Types.VARCHAR, "VARCHAR($p)");
        registerType(11, Types.SMALLINT, "SMALLINT");
        registerType(12, Types.INTEGER, "INTEGER");
        registerType(13, Types.BIGINT, "BIGINT");
        // FLOAT4 and FLOAT8 are PostgreSQL's single- and double-precision floating-point types for
        // codes 21 and 22.
        registerType(21, Types.FLOAT, "FLOAT4");
        registerType(22, Types.DOUBLE, "FLOAT8");
        registerType(23, Types.NUMERIC, "NUMERIC($p,$s)");
        registerType(31, Types.DATE, "DATE");
        registerType(32, Types.TIME, "TIME");
        registerType(33, Types.TIMESTAMP, "TIMESTAMP");
        registerType(41, Types.CLOB, "TEXT");
        registerType(43, Types.BLOB, "BYTEA");
    }

    @Override
    public int getTypeCode(int sqlTypeCode, String columnTypeName, int precision, int scale) throws JDBCException {
        // Only sqlTypeCode picks the result. Types.BINARY and Types.BLOB both give 43, while types
        // with no case, such as Types.DECIMAL, throw a JDBCException.
        switch (sqlTypeCode) {
        case Types.CHAR:
            return 1;
        case Types.VARCHAR:
            return 2;
        case Types.NUMERIC:
            return 23;
        case Types.SMALLINT:
            return 11;
        case Types.INTEGER:
            return 12;
        case Types.BIGINT:
            return 13;
        case Types.FLOAT:
            return 21;
        case Types.DOUBLE:
            return 22;
        case Types.TIMESTAMP:
            return 33;
        case Types.DATE:
            return 31;
        case Types.TIME:
            return 32;
        case Types.BINARY:
        case Types.BLOB:
            return 43;
        // Types.OTHER
        case 1111:
            // Columns that the driver reports as Types.OTHER are handled with the varchar code 2.
            return 2;
        case Types.CLOB:
            return 41;
        }
        throw new JDBCException("Unsupported sqlType: sqlTypeCode=" + sqlTypeCode + ",columnTypeName="
                + columnTypeName);
    }

    @Override
    public int getDefaultBatchSize() {
        return 15;
    }

    @Override
    public String getAddColumnString() {
        return "add column";
    }

    @Override
    public String getSequenceNextValString(String sequenceName) {
        // The sequence name is passed as a quoted string, e.g. "order_seq" gives "select nextval
        // ('order_seq')".
        return new StringBuilder("select nextval ('").append(sequenceName).append("')").toString();
    }

    @Override
    public String getCreateSequenceString(String sequenceName) {
        return new StringBuilder("create sequence ").append(sequenceName).toString();
    }

    @Override
    public String getDropSequenceString(String sequenceName) {
        return new StringBuilder("drop sequence ").append(sequenceName).toString();
    }

    public String getCascadeConstraintsString() {
        // An empty string, so nothing is appended after the table name.
        return "";
    }

    public boolean supportsSequences() {
        return true;
    }

    @Override
    public boolean supportsLimit() {
        return true;
    }

    @Override
    public String getLimitString(String sql, boolean hasOffset) {
        // The limit placeholder comes first and the offset placeholder second, e.g. "select * from
        // t limit ? offset ?".
        return new StringBuffer(sql.length() + 20).append(sql).append(hasOffset ? " limit ? offset ?" : " limit ?")
                .toString();
    }

    @Override
    public boolean bindLimitParametersInReverseOrder() {
        return true;
    }

    @Override
    public boolean supportsForUpdateOf() {
        return true;
    }

    @Override
    public String getIdentityColumnString(int type) {
        // 13 is the long type code
        return type == 13 ? "BIGSERIAL NOT NULL" : "SERIAL NOT NULL";
    }

}

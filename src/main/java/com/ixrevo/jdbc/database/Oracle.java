/*
 * Describes the Oracle dialect, including the BINARY_FLOAT and BINARY_DOUBLE types. Integer
 * columns are mapped by NUMBER precision, paging wraps the query in rownum filters, and sequences
 * are read with nextval from dual. getQueryOption, getSqlValue and getScopeQueryOption share one
 * switch over internal type codes to turn strings into SQL text. Each value goes through
 * SQLUtil.encodeValue first, numbers are checked with numericValue, and date and time values are
 * wrapped in TO_DATE with the format masks below.
 */
package com.ixrevo.jdbc.database;

import com.ixrevo.jdbc.Type;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.sqltype.SqlType;
import com.ixrevo.jdbc.table.Column;
import com.ixrevo.jdbc.table.TableMeta;
import com.ixrevo.jdbc.util.SQLUtil;
import com.ixrevo.util.Checker;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

public class Oracle extends Database {

    /**
     * The masks are the second argument of each TO_DATE call: code 31 uses the date mask, 32 the
     * time mask and 33 the combined mask, whose date and time parts are separated by one space.
     */
    private static final String DATE_FORMAT = "YYYY-MM-DD";
    private static final String TIME_FORMAT = "HH24:MI:SS";
    private static final String TIMESTAMP_FORMAT = "YYYY-MM-DD HH24:MI:SS";

    public Oracle() {
        // internal type code, JDBC type, column definition
        registerType(1, Types.CHAR, "CHAR($p)");
        registerType(2, Types.VARCHAR, "VARCHAR2($p)");
        registerType(11, Types.SMALLINT, "NUMBER(5,0)");
        registerType(12, Types.INTEGER, "NUMBER(10,0)");
        registerType(13, Types.BIGINT, "NUMBER(19,0)");
        registerType(21, Types.FLOAT, "FLOAT");
        registerType(22, Types.DOUBLE, "DOUBLE PRECISION");
        registerType(23, Types.NUMERIC, "NUMBER($p,$s)");
        registerType(31, Types.DATE, "DATE");
        // Time values (code 32) are stored in a DATE column, since the registered definition is
        // DATE.
        registerType(32, Types.TIME, "DATE");
        registerType(33, Types.TIMESTAMP, "TIMESTAMP(6)");
        registerType(41, Types.CLOB, "CLOB");
        registerType(43, Types.BLOB, "BLOB");
        // Oracle-specific BINARY_FLOAT / BINARY_DOUBLE
        registerType(100, 100, "BINARY_FLOAT");
        registerType(101, 101, "BINARY_DOUBLE");
    }

    @Override
    public int getTypeCode(int sqlTypeCode, String columnTypeName, int precision, int scale) throws JDBCException {
        switch (sqlTypeCode) {
        case Types.CHAR:
            return 1;
        case Types.VARCHAR:
            return 2;
        case Types.NUMERIC:
            // An unscaled NUMBER is sorted by precision to match the definitions registered above:
            // NUMBER(5,0) gives 11, NUMBER(10,0) gives 12, NUMBER(19,0) gives 13, and NUMBER(8,2)
            // gives 23 because its scale is positive. A precision of 0 falls into the first
            // integer branch and gives 11.
            if (scale > 0)
                return 23;
            else if (precision <= 5)
                return 11;
            else if (precision <= 10)
                return 12;
            else
                return 13;
        case Types.FLOAT:
            return 21;
        case Types.DOUBLE:
            return 22;
        // DATE columns map to the date type, TIMESTAMP columns to the timestamp type
        case Types.TIMESTAMP:
            // Types.TIME has no case here; a column created from code 32 is a DATE column, so if
            // metadata reports it as Types.DATE it reads back as 31.
            return 33;
        case Types.DATE:
            return 31;
        case Types.BLOB:
            return 43;
        case Types.CLOB:
            return 41;
        case 100: // BINARY_FLOAT
            return 100;
        case 101: // BINARY_DOUBLE
            return 101;
        }
        throw new JDBCException("Unsupported sqlType: sqlTypeCode=" + sqlTypeCode + ",columnTypeName="
                + columnTypeName);
    }

    @Override
    public String[] getGeneratedColumnNames(TableMeta meta) {
        // Keeps the order of meta.getGeneratedColumns(); a table with no generated columns gives
        // an empty array.
        List<Column> generatedColumns = meta.getGeneratedColumns();
        String[] result = new String[generatedColumns.size()];
        for (int i = 0; i < generatedColumns.size(); i++)
            result[i] = generatedColumns.get(i).getName();
        return result;
    }

    @Override
    public String getGeneratedValue(SqlType type, ResultSet rs, String columnName) throws SQLException, JDBCException {
        return type.get(rs, 1);
    }

    @Override
    public int getDefaultBatchSize() {
        return 15;
    }

    @Override
    public String getAddColumnString() {
        return "add";
    }

    @Override
    public String getSequenceNextValString(String sequenceName) {
        // For sequence ORDER_SEQ this gives "select ORDER_SEQ.nextval from dual".
        return new StringBuilder("select ").append(sequenceName).append(".nextval from dual").toString();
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
        // The leading space lets the clause be appended straight after a table name.
        return " cascade constraints";
    }

    @Override
    public boolean supportsForUpdateNowait() {
        return true;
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
        // Paging is built with rownum filters. Without an offset the query becomes "select * from
        // ( Q ) where rownum <= ?". With an offset, the inner query numbers its rows as rownum_
        // and the outer query drops rows up to the offset. The first placeholder is the highest
        // row number and the second is the offset, so for rows 21 to 30 the caller binds 30 and
        // then 20.
        StringBuffer pagingSelect = new StringBuffer(sql.length() + 100);
        if (hasOffset) {
            pagingSelect.append("select * from ( select row_.*, rownum rownum_ from ( ");
        } else {
            pagingSelect.append("select * from ( ");
        }
        pagingSelect.append(sql);
        if (hasOffset) {
            pagingSelect.append(" ) row_ where rownum <= ?) where rownum_ > ?");
        } else {
            pagingSelect.append(" ) where rownum <= ?");
        }
        return pagingSelect.toString();
    }

    @Override
    public boolean bindLimitParametersInReverseOrder() {
        // Tells the caller that the limit placeholders come in the reverse order, as in
        // getLimitString: the upper row bound comes first and the offset second.
        return true;
    }

    @Override
    public boolean useMaxForLimit() {
        return true;
    }

    @Override
    public boolean supportsForUpdateOf() {
        return false;
    }

    @Override
    public String getQuerySequencesString() {
        return "select SEQUENCE_NAME from user_sequences";
    }

    public String getQueryTableString(String tableName) {
        // tableName is placed inside quotes as given and compared exactly, and Oracle keeps
        // unquoted table names upper-case in user_tables, so the case must match.
        return new StringBuilder("select table_name from user_tables where table_name = '").append(tableName)
                .append("'").toString();
    }

    @Override
    public String getQueryOption(int type, String name, String value, int queryMode) {
        // Encodes once before the switch, so every branch below works on the encoded value; the
        // comparison operator comes from getQuerySymbol for the given queryMode.
        value = SQLUtil.encodeValue(value);
        switch (type) {
        // character types
        case 41:
        case 1:
        case 2:
            return getCharQuery(queryMode, name, value);
        // numeric types, including BINARY_FLOAT / BINARY_DOUBLE
        case 11:
        case 12:
        case 13:
        case 21:
        case 22:
        case 23:
        case 100:
        case 101:
            // numericValue lets null through, and StringBuilder.append then writes it as the text
            // "null".
            return new StringBuilder().append(name).append(getQuerySymbol(queryMode)).append(numericValue(value))
                    .toString();
        case 31:
            return new StringBuilder().append(name).append(getQuerySymbol(queryMode)).append("TO_DATE('").append(value)
                    .append("','").append(Oracle.DATE_FORMAT).append("')").toString();
        case 32:
            return new StringBuilder().append(name).append(getQuerySymbol(queryMode)).append("TO_DATE('").append(value)
                    .append("','").append(Oracle.TIME_FORMAT).append("')").toString();
        case 33:
            // A 10-character date-only value gets " 00:00:00" added so it fits TIMESTAMP_FORMAT.
            if (value != null && value.length() == 10)
                value += " 00:00:00";
            return new StringBuilder().append(name).append(getQuerySymbol(queryMode)).append("TO_DATE('").append(value)
                    .append("','").append(Oracle.TIMESTAMP_FORMAT).append("')").toString();
        }
        // Codes with no case here, such as 43, throw UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported sqlType: sqlTypeCode=" + type + ",columnName=" + name);
    }

    @Override
    public String getSqlValue(int type, String value) {
        // Null is turned into the SQL keyword NULL before encoding, so encodeValue never gets null
        // here.
        if (value == null)
            return "NULL";
        value = SQLUtil.encodeValue(value);
        switch (type) {
        // character types
        case 41:
        case 1:
        case 2:
            // Character values are placed inside single quotes after encoding.
            return new StringBuilder("'").append(value).append("'").toString();
        // numeric types, including BINARY_FLOAT / BINARY_DOUBLE
        case 11:
        case 12:
        case 13:
        case 21:
        case 22:
        case 23:
        case 100:
        case 101:
            return numericValue(value);
        case 31:
            return new StringBuilder().append("TO_DATE('").append(value).append("','").append(Oracle.DATE_FORMAT)
                    .append("')").toString();
        case 32:
            return new StringBuilder().append("TO_DATE('").append(value).append("','").append(Oracle.TIME_FORMAT)
                    .append("')").toString();
        case 33:
            if (value != null && value.length() == 10)
                value += " 00:00:00";
            return new StringBuilder().append("TO_DATE('").append(value).append("','").append(Oracle.TIMESTAMP_FORMAT)
                    .append("')").toString();
        }
        throw new UnsupportedOperationException("Unsupported sqlType: sqlTypeCode=" + type);
    }

    @Override
    public String getScopeQueryOption(Type type, String tableAlias, String name, String start, String end) {
        // A non-empty alias is joined to the column name with getSchemaSeparator(), e.g. "t" and
        // "price" give "t" + separator + "price".
        if (!Checker.isEmpty(tableAlias))
            name = new StringBuilder(tableAlias).append(getSchemaSeparator()).append(name).toString();
        StringBuffer result = new StringBuffer();
        start = SQLUtil.encodeValue(start);
        end = SQLUtil.encodeValue(end);
        // Each branch writes "name >= start", "name <= end", or both joined by " and ", leaving
        // out any bound that is empty. With both bounds empty the result is an empty string. For
        // example, a numeric start of "5" with an empty end gives "price >= 5".
        switch (type.code()) {
        // character types
        case 41:
        case 1:
        case 2:
            if (!Checker.isEmpty(start))
                result.append(name).append(" >= '").append(start).append("'");
            if (!Checker.isEmpty(end)) {
                if (!Checker.isEmpty(start))
                    result.append(" and ");
                result.append(name).append(" <= '").append(end).append("'");
            }
            return result.toString();
        // numeric types, including BINARY_FLOAT / BINARY_DOUBLE
        case 11:
        case 12:
        case 13:
        case 21:
        case 22:
        case 23:
        case 100:
        case 101:
            if (!Checker.isEmpty(start))
                result.append(name).append(" >= ").append(numericValue(start));
            if (!Checker.isEmpty(end)) {
                if (!Checker.isEmpty(start))
                    result.append(" and ");
                result.append(name).append(" <= ").append(numericValue(end));
            }
            return result.toString();
        case 31:
            if (!Checker.isEmpty(start))
                result.append(name).append(
                        new StringBuilder(" >= TO_DATE('").append(start).append("','").append(Oracle.DATE_FORMAT)
                                .append("')").toString());
            if (!Checker.isEmpty(end)) {
                if (!Checker.isEmpty(start))
                    result.append(" and ");
                result.append(name).append(
                        new StringBuilder(" <= TO_DATE('").append(end).append("','").append(Oracle.DATE_FORMAT)
                                .append("')").toString());
            }
            return result.toString();
        case 32:
            if (!Checker.isEmpty(start))
                result.append(name).append(
                        new StringBuilder(" >= TO_DATE('").append(start).append("','").append(Oracle.TIME_FORMAT)
                                .append("')").toString());
            if (!Checker.isEmpty(end)) {
                if (!Checker.isEmpty(start))
                    result.append(" and ");
                result.append(name).append(
                        new StringBuilder(" <= TO_DATE('").append(end).append("','").append(Oracle.TIME_FORMAT)
                                .append("')").toString());
            }
            return result.toString();
        case 33:
            if (!Checker.isEmpty(start)) {
                // A date-only start is padded to 00:00:00 and a date-only end to 23:59:59, so the
                // same 10-character date used for both bounds covers the whole day up to its last
                // whole second.
                if (start.length() == 10)
                    start += " 00:00:00";
                result.append(name).append(
                        new StringBuilder(" >= TO_DATE('").append(start).append("','").append(Oracle.TIMESTAMP_FORMAT)
                                .append("')").toString());
            }
            if (!Checker.isEmpty(end)) {
                if (!Checker.isEmpty(start))
                    result.append(" and ");
                if (end.length() == 10)
                    end += " 23:59:59";
                result.append(name).append(
                        new StringBuilder(" <= TO_DATE('").append(end).append("','").append(Oracle.TIMESTAMP_FORMAT)
                                .append("')").toString());
            }
            return result.toString();
        }
        throw new UnsupportedOperationException("Unsupported sqlType: sqlTypeCode=" + type.code() + ",columnName="
                + name);
    }

    /**
     * The trimmed value is parsed as a BigDecimal only to check it. The untrimmed original is
     * returned and null comes back as null. A value such as "abc" or "" throws
     * IllegalArgumentException.
     */
    private static String numericValue(String value) {
        if (value == null)
            return value;
        try {
            new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid numeric value: " + value);
        }
        return value;
    }

}

/*
 * Describes the MySQL dialect. The constructor pairs each internal type code with a JDBC type and
 * a column definition, and getTypeCode maps JDBC metadata types back to those codes. The other
 * methods supply MySQL SQL text: AUTO_INCREMENT identity columns, foreign keys, count queries,
 * LIMIT paging and backtick quoting. getSequenceNextValue gets a sequence value by inserting into
 * a table and reading the generated key.
 */
package com.ixrevo.jdbc.database;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.sqltype.SqlType;
import com.ixrevo.util.StringUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySQL extends Database {

    public MySQL() {
        // internal type code, JDBC type, column definition
        registerType(1, Types.CHAR, "CHAR($p)");
        registerType(2, Types.VARCHAR, "VARCHAR($p)");
        registerType(11, Types.SMALLINT, "SMALLINT");
        registerType(12, Types.INTEGER, "INTEGER");
        registerType(13, Types.BIGINT, "BIGINT");
        registerType(21, Types.FLOAT, "FLOAT");
        registerType(22, Types.DOUBLE, "DOUBLE PRECISION");
        registerType(23, Types.NUMERIC, "NUMERIC($p,$s)");
        registerType(31, Types.DATE, "DATE");
        registerType(32, Types.TIME, "TIME");
        registerType(33, Types.TIMESTAMP, "DATETIME");
        registerType(41, Types.LONGVARCHAR, "LONGTEXT");
        registerType(43, Types.BLOB, "LONGBLOB");
    }

    @Override
    public int getTypeCode(int sqlTypeCode, String columnTypeName, int precision, int scale) throws JDBCException {
        // Only sqlTypeCode picks the result; precision and scale are ignored here. NUMERIC and
        // DECIMAL both give 23, and any other JDBC type, such as Types.BIT, throws a JDBCException
        // that names the code and the column type name.
        switch (sqlTypeCode) {
        case Types.CHAR:
            return 1;
        case Types.VARCHAR:
            return 2;
        case Types.NUMERIC:
        case Types.DECIMAL:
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
        case Types.LONGVARBINARY:
            return 43;
        case Types.LONGVARCHAR:
            return 41;
        }
        throw new JDBCException("Unsupported sqlType: sqlTypeCode=" + sqlTypeCode + ",columnTypeName="
                + columnTypeName);

    }

    @Override
    public String getGeneratedValue(SqlType type, ResultSet rs, String columnName) throws SQLException, JDBCException {
        // Reads column 1 of the generated-keys result set and ignores columnName, so only one
        // generated value is returned per insert.
        return type.get(rs, 1);
    }

    @Override
    public String getSequenceNextValue(DB db, String name) throws Exception {
        // The named table stands in for a sequence: it needs a column x and an auto-increment key.
        // Each call inserts one row and returns that row's key as a decimal string, e.g. name
        // "seq_order" runs "insert into seq_order (x) values (1)".
        String sql = new StringBuilder("insert into ").append(name).append(" (x) values (1)").toString();
        PreparedStatement ps = null;
        try {
            ps = db.getConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            ps.executeUpdate();
            ResultSet rs = ps.getGeneratedKeys();
            rs.next();
            return Long.toString(rs.getLong(1));
        } finally {
            // The finally block closes the statement whether or not the insert or the key read
            // throws.
            if (ps != null) {
                ps.close();
            }
        }
    }

    @Override
    public int getDefaultBatchSize() {
        return 15;
    }

    @Override
    public String getAddColumnString() {
        return "add column";
    }

    public boolean supportsIdentityColumns() {
        return true;
    }

    @Override
    public String getIdentitySelectString() {
        return "SELECT LAST_INSERT_ID()";
    }

    @Override
    public String getIdentityColumnString(int type) {
        // 13 is the long type code
        return type == 13 ? "BIGINT NOT NULL AUTO_INCREMENT" : "INT NOT NULL AUTO_INCREMENT";
    }

    public String getAddForeignKeyConstraintString(String constraintName, String[] foreignKey, String referencedTable,
            String[] primaryKey) {
        // The foreign-key columns are joined once and used for both the index and the constraint.
        // For constraint fk_a, columns {a, b}, table t and key {id1, id2} the result is " add
        // index (a, b), add constraint fk_a foreign key (a, b) references t (id1, id2)", with a
        // leading space.
        String cols = StringUtil.join(", ", foreignKey);
        return new StringBuffer(30).append(" add index (").append(cols).append("), add constraint ")
                .append(constraintName).append(" foreign key (").append(cols).append(") references ")
                .append(referencedTable).append(" (").append(StringUtil.join(", ", primaryKey)).append(')').toString();
    }

    @Override
    public String getCountSql(String sql) {
        // The search runs on a lower-cased copy, so FROM, From and from all match. The match must
        // have whitespace on both sides, so a column named "fromdate" is not matched.
        Matcher m = Pattern.compile("\\sfrom\\s").matcher(sql.toLowerCase());
        if (!m.find()) {
            return super.getCountSql(sql);
        }
        // Everything before the first match is replaced, e.g. "SELECT a, b FROM t WHERE x=1"
        // becomes "select count(*) FROM t WHERE x=1".
        return new StringBuilder("select count(*)").append(sql.substring(m.start())).toString();
    }

    @Override
    public boolean supportsLimit() {
        return true;
    }

    @Override
    public String getLimitString(String sql, boolean hasOffset) {
        // Appends MySQL's offset-first form "limit ?, ?" when hasOffset is set, otherwise only
        // "limit ?"; the extra 20 characters of capacity hold the suffix.
        return new StringBuffer(sql.length() + 20).append(sql).append(hasOffset ? " limit ?, ?" : " limit ?").toString();
    }

    @Override
    public char closeQuote() {
        return '`';
    }

    @Override
    public char openQuote() {
        return '`';
    }

    public boolean supportsIfExistsBeforeTableName() {
        return true;
    }

    @Override
    public String getSchemaSeparator() {
        return ".";
    }

}

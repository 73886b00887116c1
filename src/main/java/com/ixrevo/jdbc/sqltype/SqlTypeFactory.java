/*
 * Maps a java.sql.Types code to one of a fixed set of SqlType handlers, so code that reads column
 * metadata gets a way to read and bind values without building new objects. The handlers are
 * created once when the class loads, and getSqlType returns the same instance each time for a
 * given code.
 */
package com.ixrevo.jdbc.sqltype;

/**
 * 
 * SQLType
 * 
 */
public class SqlTypeFactory {
    /**
     * These constants are shared by every caller of getSqlType, so any state an implementation
     * held would be shared as well.
     */
    public static final SqlType CHAR = new CharacterSqlType();

    public static final SqlType VARCHAR = new StringSqlType();

    public static final SqlType SMALLINT = new ShortSqlType();

    public static final SqlType INTEGER = new IntegerSqlType();

    public static final SqlType BIGINT = new LongSqlType();

    public static final SqlType FLOAT = new FloatSqlType();

    public static final SqlType DOUBLE = new DoubleSqlType();

    public static final SqlType DECIMAL = new BigDecimalSqlType();

    public static final SqlType DATE = new DateSqlType();

    public static final SqlType TIME = new TimeSqlType();

    public static final SqlType TIMESTAMP = new TimestampSqlType();

    public static final SqlType CLOB = new ClobSqlType();

    public static final SqlType BLOB = new BlobSqlType();

    public static final SqlType ORACLE_BINARY_FLOAT = new OracleBinaryFloatSqlType();

    public static final SqlType ORACLE_BINARY_DOUBLE = new OracleBinaryDoubleSqlType();

    /**
     * 根据类型码(java.sql.Types)返回相应的SqlType
     * 
     * @param sqlType
     *            类型码
     * @return SqlType
     */
    public static SqlType getSqlType(int sqlType) {
        // Several codes fold onto one handler: TINYINT (-6) is read and bound like SMALLINT, and
        // OTHER (1111) is handled as a plain string. Any code that is not listed falls through to
        // the default and throws.
        switch (sqlType) {
        // TINYINT, SMALLINT
        case -6:
        case 5:
            return SMALLINT;
        // BIGINT
        case -5:
            return BIGINT;
        // LONGVARBINARY, VARBINARY, BINARY, BLOB
        case -4:
        case -3:
        case -2:
        case 2004:
            return BLOB;
        // LONGVARCHAR, VARCHAR, OTHER
        case -1:
        case 12:
        case 1111:
            return VARCHAR;
        // CHAR
        case 1:
            return CHAR;
        // NUMERIC, DECIMAL
        case 2:
        case 3:
            return DECIMAL;
        // INTEGER
        case 4:
            return INTEGER;
        // FLOAT, REAL
        case 6:
        case 7:
            return FLOAT;
        // DOUBLE
        case 8:
            return DOUBLE;
        // DATE
        case 91:
            return DATE;
        // TIME
        case 92:
            return TIME;
        // TIMESTAMP
        case 93:
            return TIMESTAMP;
        // Oracle BINARY_FLOAT
        case 100:
            return ORACLE_BINARY_FLOAT;
        // Oracle BINARY_DOUBLE
        case 101:
            return ORACLE_BINARY_DOUBLE;
        // CLOB
        case 2005:
            return CLOB;
        default:
            // The exception is unchecked, so callers are not forced to catch it. The message
            // carries the raw code; for example, a code of 16 gives "Unsupported type: 16".
            throw new UnsupportedOperationException("Unsupported type: "
                    + sqlType);
        }
    }
}

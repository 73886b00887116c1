/*
 * Describes the Sybase dialect. All three date and time codes are stored as DATETIME, and code 13
 * is stored as NUMERIC(19,0), so getTypeCode maps every date/time type to 33 and any NUMERIC
 * without a scale to 13. Identity columns use IDENTITY and are read back with @@identity.
 * getSequenceNextValue gets sequence values by inserting a row and reading its generated key, and
 * identifiers are quoted in square brackets.
 */
package com.ixrevo.jdbc.database;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.sqltype.SqlType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class Sybase extends Database 
{
    public Sybase()
    {
        // internal type code, JDBC type, column definition
        registerType(1, Types.CHAR, "CHAR($p)");
        registerType(2, Types.VARCHAR, "VARCHAR($p)");
        registerType(11, Types.SMALLINT, "SMALLINT");
        registerType(12, Types.INTEGER, "INT");
        // Code 13 is registered as Types.NUMERIC, so long columns become NUMERIC(19,0) rather than
        // BIGINT.
        registerType(13, Types.NUMERIC, "NUMERIC(19,0)");
        registerType(21, Types.FLOAT, "FLOAT");
        registerType(22, Types.DOUBLE, "DOUBLE PRECISION");
        registerType(23, Types.NUMERIC, "NUMERIC($p,$s)");
        // Date, time and timestamp are all stored as DATETIME, so reading any of them back gives
        // 33.
        registerType(31, Types.DATE, "DATETIME");
        registerType(32, Types.TIME, "DATETIME");
        registerType(33, Types.TIMESTAMP, "DATETIME");
        registerType(41, Types.CLOB, "TEXT");
        registerType(43, Types.BLOB, "IMAGE");
    }
    
    @Override
    public int getTypeCode(int sqlTypeCode, String columnTypeName, int precision, int scale) throws JDBCException
    {
        switch ( sqlTypeCode )
        {
            case Types.CHAR:
                return 1;
            case Types.VARCHAR:
                return 2;
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                return 33;
            case Types.BIGINT:
                return 13;
            case Types.NUMERIC:
                // NUMERIC(10,2) gives 23 because it has a scale, while any NUMERIC with scale 0,
                // including NUMERIC(5,0), gives 13.
                if ( scale > 0 )
                    return 23;
                return 13;
            case Types.INTEGER:
                return 12;
            case Types.SMALLINT:
                return 11;
            case Types.FLOAT:
                return 21;
            case Types.DOUBLE:
                return 22;
            case Types.BLOB:
            case Types.LONGVARBINARY:
                return 43;  
            case Types.CLOB:
                return 41;
        }
        throw new JDBCException("Unsupported sqlType: sqlTypeCode=" + sqlTypeCode+ ",columnTypeName=" + columnTypeName);
        
    }

    @Override
    public String getGeneratedValue(SqlType type, ResultSet rs, String columnName) throws SQLException, JDBCException 
    {
        // Only column 1 of the generated-keys result set is read; columnName is ignored.
        return type.get(rs, 1);
    }

    @Override
    public String getSequenceNextValue(DB db, String name) throws Exception 
    {
        // Inserts one row into the named table, which needs a column x and an identity key, and
        // returns the new key as a decimal string.
        String sql= new StringBuilder("insert into ").append(name).append(" (x) values (1)").toString();
        PreparedStatement ps = null;
        try 
        {
            ps = db.getConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            ps.executeUpdate();
            ResultSet rs = ps.getGeneratedKeys();
            rs.next();
            return Long.toString(rs.getLong(1));
        }
        finally
        {
            if ( ps!=null )
                ps.close();
        }
    }

    @Override
    public int getDefaultBatchSize() 
    {
        return 15;
    }

    @Override
    public String getAddColumnString() 
    {
        return "add";
    }
    
    @Override
    public String getNullColumnString() 
    {
        // The leading space lets the keyword be appended straight after a column type.
        return " null";
    }
    
    @Override
    public boolean supportsForUpdate()
    {
        // Returns false: this dialect does not support FOR UPDATE.
        return false;
    }

    public boolean supportsIdentityColumns() 
    {
        return true;
    }

    @Override
    public String getIdentitySelectString()
    {
        return "select @@identity";
    }

    @Override
    public String getIdentityColumnString(int type) 
    {
        // 13 is the long type code
        return type==13 ? "NUMERIC(19) NOT NULL IDENTITY" : "INT NOT NULL IDENTITY";
    }

    public String getNoColumnsInsertString() 
    {
        // Gives the clause for an insert that names no columns, so every column takes its default.
        return "DEFAULT VALUES";
    }

    @Override
    public char closeQuote() 
    {
        return ']';
    }

    @Override
    public char openQuote() 
    {
        return '[';
    }
    
    @Override
    public String appendIdentitySelectToInsert(String insertSQL) 
    {
        // String.valueOf turns a null insertSQL into "null". The identity select goes on a new
        // line after the insert, e.g. "insert into t (a) values (?)\nselect @@identity".
        return new StringBuilder(String.valueOf(insertSQL)).append("\nselect @@identity").toString();
    }  
}

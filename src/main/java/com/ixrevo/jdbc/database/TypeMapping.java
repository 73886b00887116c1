/*
 * Keeps two maps keyed by internal type code: put stores the JDBC type code and the column
 * definition text, and putting the same code again replaces both. getSqlType looks up the JDBC
 * code and gets the handler from SqlTypeFactory, and getSqlTypeName returns the stored text, or
 * null for an unregistered code.
 */
package com.ixrevo.jdbc.database;

import com.ixrevo.jdbc.sqltype.SqlType;
import com.ixrevo.jdbc.sqltype.SqlTypeFactory;

import java.util.HashMap;
import java.util.Map;

public class TypeMapping {

    private Map<Integer,Integer> sqlTypes = new HashMap<Integer,Integer>();
    private Map<Integer,String> sqlTypeNames = new HashMap<Integer,String>();

    public void put(int typecode, int sqlType, String typeName) {
        sqlTypes.put(new Integer(typecode), new Integer(sqlType));
        sqlTypeNames.put(new Integer(typecode), typeName);
    }

    public SqlType getSqlType(int typecode) {
        Integer sqlTypeCode = sqlTypes.get(new Integer(typecode));
        return SqlTypeFactory.getSqlType(sqlTypeCode);
    }
    
    public String getSqlTypeName(int typecode){
    	return sqlTypeNames.get(new Integer(typecode));
    }
}

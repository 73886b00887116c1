/*
 * Replaces each $D{column[,default]} placeholder with that column's value from a row, optionally
 * URL-encoded; the two-argument resolve never encodes.
 */
package com.ixrevo.framework.expression;

import com.ixrevo.Row;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;
import com.ixrevo.util.URLUtil;

public class DataExpression {
    
    private final static String PREFIX = "$D{";
    private final static String SUFFIX = "}";
    
    public final static String resolve(String expression, Row row) {
        
        return resolve(expression, row, false);
        
    }
    
    public final static String resolve(String expression, Row row, boolean encode) {
        
        if (Checker.isEmpty(expression)) return expression;
        
        StringBuffer result = new StringBuffer();
        String attribute;
        int index;
        while((attribute=StringUtil.find(expression, PREFIX, SUFFIX))!=null){
            index = expression.indexOf(PREFIX+attribute+SUFFIX);
            
            result.append(expression.substring(0,index));
            result.append(getValue(attribute, row, encode));
            
            expression=expression.substring(index+attribute.length()+PREFIX.length()+SUFFIX.length());
        }
        result.append(expression);
        
        return result.toString();
        
    }
    
    /**
     * Column names are trimmed and lowered before lookup, and the default is trimmed; for example,
     * "$D{Name, n/a}" looks up "name" with default "n/a". A null row returns the default
     * unencoded, or "" when no default is given.
     */
    private static String getValue(String attribute, Row row, boolean encode){
        
        String[] params = StringUtil.split(attribute, ",");
        
        String defaultValue = params.length>1? params[1].trim(): "";
        
        if (row==null) return defaultValue;
        
        String value = row.get(params[0].trim().toLowerCase(), defaultValue);
        
        return encode? URLUtil.encode(value) : value;
        
    }
    
}

/*
 * Replaces each $R{name} placeholder with that request parameter, falling back to a default and
 * optionally SQL-encoding the result. The short resolve keeps empty parameters, uses "" as the
 * default and does not encode.
 */
package com.ixrevo.framework.expression;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.util.SQLUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

public class RequestExpression {
    
    private final static String PREFIX = "$R{";
    private final static String SUFFIX = "}";
    
    public final static String resolve(ActionContext ac, String expression) {
        
        return resolve(ac, expression, "", true, false);
        
    }
    
    public final static String resolve(ActionContext ac, String expression, String defaultValue, boolean emptyValid, boolean encode) {
        
        if (Checker.isEmpty(expression)) return expression;
        
        StringBuffer result = new StringBuffer();
        String attribute;
        int index;
        while((attribute=StringUtil.find(expression, PREFIX, SUFFIX))!=null){
            index = expression.indexOf(PREFIX+attribute+SUFFIX);
            
            result.append(expression.substring(0,index));
            result.append(getValue(ac, attribute, defaultValue, emptyValid, encode));
            
            expression=expression.substring(index+attribute.length()+PREFIX.length()+SUFFIX.length());
        }
        result.append(expression);
        
        return result.toString();
        
    }
    
    private static String getValue(ActionContext ac, String attribute, String defaultValue, boolean emptyValid, boolean encode){
        
        String value = null;
        
        // With emptyValid the default is handed to getRequestParameter. Otherwise an empty or
        // absent parameter is replaced here; for example, NullableSQLExpression's call turns an
        // empty "name" into its null marker.
        if (emptyValid){
            value = ac.getRequestParameter(attribute, defaultValue);
        }else{
            value = ac.getRequestParameter(attribute);
            if (Checker.isEmpty(value)) value = defaultValue;
        }
        
        // Encoding comes last, so a default value is SQL-encoded as well.
        if (encode) {
            value = SQLUtil.encodeValue(value);
        }
        
        return value;
        
    }
    
}

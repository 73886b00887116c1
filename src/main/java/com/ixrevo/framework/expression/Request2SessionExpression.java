/*
 * Replaces each $RS{a,b[,default]} placeholder with what ActionContextHelper.getRequest2Session
 * returns for the first two parts, falling back to a default and optionally SQL-encoding the
 * result. The short resolve uses "" as the default, accepts empty values and does not encode.
 * NullableSQLExpression instead passes its null marker, rejects empty values and turns encoding
 * on.
 */
package com.ixrevo.framework.expression;

import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.jdbc.util.SQLUtil;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

public class Request2SessionExpression {
    
    private final static String PREFIX = "$RS{";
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
        
        // String.split leaves the parts untrimmed, so spaces around commas reach the helper. At
        // least two parts are required because attributes[1] is always read.
        String[] attributes = attribute.split(",");
        
        if (attributes.length > 2){
            // A non-empty third part overrides the caller's default; for example, "a,b,none" uses
            // "none".
            if (!Checker.isEmpty(attributes[2])){
                defaultValue = attributes[2];
            }
        }
        
        if (emptyValid){
            value = ActionContextHelper.getRequest2Session(ac, attributes[0], attributes[1], defaultValue);
        }else{
            // When empty values are not valid, the helper gets null as its default, and an empty
            // result is replaced by the default here.
            value = ActionContextHelper.getRequest2Session(ac, attributes[0], attributes[1], null);
            if (Checker.isEmpty(value)) value = defaultValue;
        }
        
        if (encode) {
            value = SQLUtil.encodeValue(value);
        }
        
        return value;
        
    }
    
}

/*
 * Replaces each $L{key} or $L{key:arg} placeholder with the text LangUtil returns for the action
 * context.
 */
package com.ixrevo.framework.expression;

import com.ixrevo.LangUtil;
import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

public class LangExpression {
    
    private final static String PREFIX = "$L{";
    private final static String SUFFIX = "}";
    
    public final static String resolve(ActionContext ac, String expression) {
        
        if (Checker.isEmpty(expression)) return expression;
        
        StringBuffer result = new StringBuffer();
        String attribute;
        int index;
        // Unlike the other resolvers, this loop also stops on an empty match, so "$L{}" ends the
        // scan and the remaining text is appended unchanged.
        while(!Checker.isEmpty(attribute=StringUtil.find(expression, PREFIX, SUFFIX))){
            index = expression.indexOf(PREFIX+attribute+SUFFIX);
            
            result.append(expression.substring(0,index));
            result.append(getValue(ac, attribute));
            
            expression=expression.substring(index+attribute.length()+PREFIX.length()+SUFFIX.length());
        }
        result.append(expression);
        
        return result.toString();
        
    }
    
    private final static String getValue(ActionContext ac, String attribute){
        // Only a colon after the first character splits key from argument: "greet:Bob" gives key
        // "greet" with "Bob", while ":x" is used whole as the key.
        int index = attribute.indexOf(":");
        if (index<1)
            return LangUtil.get(ac, attribute);
        return LangUtil.get(ac, attribute.substring(0,index), attribute.substring(index+1));
    }
    
}

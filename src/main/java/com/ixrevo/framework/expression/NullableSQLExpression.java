package com.ixrevo.framework.expression;

import com.ixrevo.context.ActionContext;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

/**
 * Each $SQL[...] fragment is kept only when all of its request and session values are present.
 * Otherwise it becomes a single space.
 */
public class NullableSQLExpression {
    
    private final static String PREFIX = "$SQL[";
    private final static String SUFFIX = "]";
    
    /**
     * Passed as the default for missing values, so its presence after resolution marks the
     * fragment to drop.
     */
    protected final static String NULL_VALUE = "$NULL{}";
    private final static String MAKE_NULL = " ";
    
    public final static String resolve(ActionContext ac, String expression) {
        
        if (Checker.isEmpty(expression)) return expression;
        
        StringBuffer result = new StringBuffer();
        String attribute;
        int index;
        while((attribute=StringUtil.find(expression, PREFIX, SUFFIX))!=null){
            index = expression.indexOf(PREFIX+attribute+SUFFIX);
            
            result.append(expression.substring(0,index));
            result.append(getValue(ac, attribute));
            
            expression=expression.substring(index+attribute.length()+PREFIX.length()+SUFFIX.length());
        }
        result.append(expression);
        
        return result.toString();
        
    }
    
    /**
     * Constants, vars, user and org values resolve first. Session, request-to-session and request
     * values are then checked with NULL_VALUE as default, treating empty as missing; a kept
     * fragment holds them as placeholders, which UnitDataUtil.resolveSQL fills in SQL-encoded. For
     * example, "and name='$R{name}'" becomes " " when name is empty.
     */
    protected static String getValue(ActionContext ac, String attribute){
        
        // start varExpretions
        
        attribute = ConstantExpression.resolve(ac, attribute);
        attribute = VarExpression.resolve(attribute);
        
        attribute = UserExpression.resolve(ac, attribute);
        attribute = OrgExpression.resolve(ac, attribute);
        
        String values = SessionExpression.resolve(ac, attribute, NULL_VALUE, false, true);
        values = Request2SessionExpression.resolve(ac, values, NULL_VALUE, false, true);
        values = RequestExpression.resolve(ac, values, NULL_VALUE, false, true);
        
        // end varExpretions
        
        if (values.indexOf(NULL_VALUE)>=0) return MAKE_NULL;
        return attribute;
        
    }
    
}

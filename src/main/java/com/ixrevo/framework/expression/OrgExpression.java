/*
 * Replaces each $O{name} placeholder with the named attribute of the current user's organization,
 * optionally SQL-encoded. The org id comes from the visitor's user and OrgFactory supplies the
 * Org. Any exception during the lookup is logged and replaced by an empty string.
 */
package com.ixrevo.framework.expression;

import com.ixrevo.context.ActionContext;
import com.ixrevo.jdbc.util.SQLUtil;
import com.ixrevo.user.org.Org;
import com.ixrevo.user.org.OrgFactory;
import com.ixrevo.util.Checker;
import com.ixrevo.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrgExpression {
    
    private final static Logger log = LoggerFactory.getLogger(OrgExpression.class);
    
    private final static String PREFIX = "$O{";
    private final static String SUFFIX = "}";
    
    public final static String resolve(ActionContext ac, String expression) {
        
        // This two-argument form never SQL-encodes.
        return resolve(ac, expression, false);
        
    }
    
    public final static String resolve(ActionContext ac, String expression, boolean encode) {
        
        if (Checker.isEmpty(expression)) return expression;
        
        StringBuffer result = new StringBuffer();
        String attribute;
        int index;
        while((attribute=StringUtil.find(expression, PREFIX, SUFFIX))!=null){
            index = expression.indexOf(PREFIX+attribute+SUFFIX);
            
            result.append(expression.substring(0,index));
            result.append(getValue(ac, attribute, encode));
            
            expression=expression.substring(index+attribute.length()+PREFIX.length()+SUFFIX.length());
        }
        result.append(expression);
        
        return result.toString();
        
    }
    
    private static String getValue(ActionContext ac, String attribute, boolean encode){
        
        // The org id is read before the try, so an exception here propagates; only the lookup
        // after it is guarded.
        String orgId = ac.getVisitor().getUser().getOrgId();
        
        try{
            Org org = OrgFactory.getOrg(orgId);
            
            String value = null;
            if(org!=null){
                value = org.get(attribute);
            }
            
            // An unknown org or attribute becomes "", so the placeholder vanishes instead of
            // printing null.
            if(value==null) {
                value = "";
            }
            
            if (encode) {
                value = SQLUtil.encodeValue(value);
            }
            
            return value;
        }catch(Exception e){
            // A failure yields an empty value rather than failing the whole expression.
            log.error("OrgExpression error", e);
        }
        return "";
    }
    
}

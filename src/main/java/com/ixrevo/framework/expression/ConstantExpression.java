/*
 * Replaces each $C{...} placeholder in a string with a value computed at call time. The value can
 * be the root or home path, the visitor's locale, the current date, time, datetime or timestamp,
 * or the URL-encoded current session URL; any other text is read as a date pattern with an
 * optional offset. resolve walks the string left to right, getValue picks the value for each
 * placeholder, and getDate handles the pattern form.
 */
package com.ixrevo.framework.expression;

import com.ixrevo.Path;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;
import com.ixrevo.util.StringUtil;
import com.ixrevo.util.URLUtil;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;

public class ConstantExpression {
    
    private final static String PREFIX = "$C{";
    private final static String SUFFIX = "}";
    
    private final static String ROOT = "root";
    private final static String HOME = "home";
    private final static String LANG = "lang";
    private final static String DATE = "date";
    private final static String TIME = "time";
    private final static String DATETIME = "datetime";
    private final static String TIMESTAMP = "timestamp";
    private final static String URL = "url";
    
    public final static String resolve(ActionContext ac, String expression) {
        
        if (Checker.isEmpty(expression)) return expression;
        
        // Text before each placeholder is copied, its value appended, and the scan continues after
        // the closing brace; for example, "a$C{root}/b" gives "a" plus the root path plus "/b".
        StringBuffer result = new StringBuffer();
        String attribute;
        int index;
        while((attribute=StringUtil.find(expression, PREFIX, SUFFIX))!=null){
            // The index comes from searching for the full placeholder text, so it is the first
            // occurrence of that exact placeholder.
            index = expression.indexOf(PREFIX+attribute+SUFFIX);
            
            result.append(expression.substring(0,index));
            result.append(getValue(ac, attribute));
            
            expression=expression.substring(index+attribute.length()+PREFIX.length()+SUFFIX.length());
        }
        result.append(expression);
        
        return result.toString();
        
    }
    
    /**
     * Fixed keywords are compared exactly, so case matters. Any other non-empty text falls through
     * to getDate, and only an empty name is rejected.
     */
    private static String getValue(ActionContext ac, String attribute){
        if(ROOT.equals(attribute)) {
            return Path.getRootPath();
        }else if(HOME.equals(attribute)){
            return Path.getHomePath();
        }else if(LANG.equals(attribute)){
            return ac.getVisitor().getLocaleString();
        }else if(DATE.equals(attribute)){
            return DateUtil.getCurrentDate();
        }else if(TIME.equals(attribute)){
            return DateUtil.getCurrentTime();
        }else if(DATETIME.equals(attribute)){
            return DateUtil.getCurrentDatetime();
        }else if(TIMESTAMP.equals(attribute)){
            return DateUtil.getCurrentTimestamp();
        }else if(URL.equals(attribute)){
            IxreVoSession session = ActionContextHelper.getSession(ac);
            return URLUtil.encode(session.getCurrentUrl());
        }else if (!Checker.isEmpty(attribute)){
            return getDate(attribute);
        }else{
            throw new UnsupportedOperationException("Unsupported attribute: " + attribute);
        }
    }
    
    /**
     * The text has the form "pattern[,unit,amount]": "yyyy-MM-dd,day,-1" formats yesterday and
     * "HH:mm" formats now. Units run from year to second and ignore case. An unknown unit or a
     * missing amount leaves the date at now, and a non-numeric amount throws
     * NumberFormatException.
     */
    private static String getDate(String attribute){
        
        String[] params = StringUtil.split(attribute, ",");
        
        Date date = new Date();
        
        if (params.length>2){
            
            int amount = Integer.parseInt(params[2].trim());
            String unit = params[1].trim().toLowerCase();
            if ("year".equals(unit)){
                date = DateUtils.addYears(date, amount);
            }else if ("month".equals(unit)){
                date = DateUtils.addMonths(date, amount);
            }else if ("week".equals(unit)){
                date = DateUtils.addWeeks(date, amount);
            }else if ("day".equals(unit)){
                date = DateUtils.addDays(date, amount);
            }else if ("hour".equals(unit)){
                date = DateUtils.addHours(date, amount);
            }else if ("minute".equals(unit)){
                date = DateUtils.addMinutes(date, amount);
            }else if ("second".equals(unit)){
                date = DateUtils.addSeconds(date, amount);
            }
        }
        
        // The pattern goes to FastDateFormat, so an invalid pattern throws
        // IllegalArgumentException.
        FastDateFormat format = FastDateFormat.getInstance(params[0].trim());
        
        return format.format(date);
        
    }
    
}

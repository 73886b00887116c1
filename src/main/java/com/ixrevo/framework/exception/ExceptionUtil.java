/*
 * Classifies exceptions by a case-insensitive substring search in their message; a null or empty
 * message always gives false.
 */
package com.ixrevo.framework.exception;

import com.ixrevo.util.Checker;

public class ExceptionUtil {
    
    /**
     * The keywords are stored in lower case because the message is lowered before matching.
     */
    private static String[] FOREIGN_KEY_KEYWORDS = { "foreign key", "ora-02292" };
    
    /**
     * For example, the message "Cannot delete row: FOREIGN KEY constraint fails" lowers to contain
     * "foreign key", so the result is true.
     */
    public static boolean isForeignKeyError(Throwable e){
        String msg = e.getMessage();
        if (!Checker.isEmpty(msg)){
            msg=msg.toLowerCase();
            for(int i=0;i<FOREIGN_KEY_KEYWORDS.length;i++){
                if (msg.indexOf(FOREIGN_KEY_KEYWORDS[i])>=0){
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    
    public static boolean contains(Throwable e, String keywords){
        String msg = e.getMessage();
        if (!Checker.isEmpty(msg)){
            msg=msg.toLowerCase();
            if (msg.indexOf(keywords.toLowerCase())>=0){
                return true;
            }
            return false;
        }
        return false;
    }
    
    /**
     * Returns true when either keyword occurs; both keywords are lowered too, so case is ignored
     * on both sides.
     */
    public static boolean contains(Throwable e, String keywords1, String keywords2){
        String msg = e.getMessage();
        if (!Checker.isEmpty(msg)){
            msg=msg.toLowerCase();
            
            if (msg.indexOf(keywords1.toLowerCase())>=0 || msg.indexOf(keywords2.toLowerCase())>=0){
                return true;
            }
            return false;
            
        }
        return false;
    }
    
}

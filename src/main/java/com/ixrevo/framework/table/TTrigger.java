/*
 * Declares the table name and column-name constants for one table. Unlike the other constant
 * classes, the column strings here are spelled-out words, and the class is neither final nor
 * restricted from being subclassed.
 */
package com.ixrevo.framework.table;

public class TTrigger {

    public static final String TABLENAME = "JOB_TRIGGER";

    public static final String JOB_ID               = "jid";
    public static final String TRIGGER_ID           = "tid";
    public static final String DESCRIPTION          = "description";
    public static final String PROVIDER             = "provider";
    public static final String EXPRESSION           = "expression";
    public static final String START_TIME           = "start_time";
    public static final String END_TIME             = "end_time";
    public static final String IS_VOLATILE          = "is_volatile";
    public static final String IS_VALID             = "valid";

}

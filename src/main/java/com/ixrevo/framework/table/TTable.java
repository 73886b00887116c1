/*
 * Declares the table name and column-name constants for one table, so other code can refer to that
 * table's columns through these fields. Several values here ("ler", "lc", "lct", "lm", "lmt",
 * "lr") are also used by TTreeConfig for its own columns.
 */
package com.ixrevo.framework.table;

public final class TTable{

    /**
     * TABLENAME is the name of the table itself; every other constant in the class is a column
     * name within it.
     */
    public static final String TABLENAME = "T";

    public static final String GROUP_ID             = "gid";
    public static final String TABLE_NAME           = "t";
    public static final String TITLE                = "tl";
    public static final String LOG_TABLE_NAME       = "lt";
    public static final String VERSION_COLUMN       = "vc";
    public static final String ORDER                = "o";
    public static final String LOCK                 = "l";
    public static final String LOCKER               = "ler";
    public static final String CREATOR              = "lc";
    public static final String CREATE_TIME          = "lct";
    public static final String MENDER               = "lm";
    public static final String MODIFY_TIME          = "lmt";
    public static final String MEMO                 = "lr";
    public static final String SCHEMA = "s";

}

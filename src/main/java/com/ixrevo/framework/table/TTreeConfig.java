/*
 * Declares the table name and column-name constants for one table, so other code can refer to its
 * columns through these fields. The constants fall into three groups: identification (GROUP_ID,
 * TREE_ID, TREE_NAME), behaviour settings from TYPE to MOVE_AFTER_INTERCEPTOR, and display
 * settings followed by the shared lock and audit columns. The values are short codes, so any
 * renaming has to keep the string, not just the field name.
 */
package com.ixrevo.framework.table;

public final class TTreeConfig{

    public static final String TABLENAME = "TREECONFIG";

    /**
     * GROUP_ID and the lock and audit columns from LOCK down use the same strings as TTable. Code
     * that reads either table can therefore use the same column names for these fields.
     */
    public static final String GROUP_ID = "gid";
    /** 树ID */
    public static final String TREE_ID              = "tid";
    public static final String TREE_NAME            = "tn";

    public static final String TYPE                 = "t";
    public static final String DEFAULT_TARGET       = "dt";
    public static final String FACTORY              = "fa";
    public static final String WRITER               = "w";
    public static final String SKIN                 = "s";
    public static final String DIV_ATTRIBUTE        = "dc";
    public static final String SUPPORT_CHECK        = "sc";
    public static final String SUPPORT_CHECK_ALL    = "sca";
    public static final String SUPPORT_MOVE         = "sm";
    public static final String SUPPORT_ADD          = "sa";
    public static final String MOVE_BEFORE_INTERCEPTOR = "mb";
    public static final String MOVE_AFTER_INTERCEPTOR = "ma";

    public static final String IMAGE_PATH           = "ip";
    public static final String DEFAULT_OPEN         = "os";
    public static final String SHOW_LINES           = "sl";
    public static final String SHOW_ICONS           = "si";
    public static final String FILTER               = "f";
    /**
     * CACHE_ENABLED is "c", which TTree uses for ATTRIBUTE. Each constant is only meaningful for
     * its own table.
     */
    public static final String CACHE_ENABLED        = "c";
    public static final String ORDER                = "o";
    public static final String LOCK                 = "l";
    public static final String LOCKER               = "ler";
    public static final String MEMO                 = "lr";
    public static final String CREATOR              = "lc";
    public static final String CREATE_TIME          = "lct";
    public static final String MENDER               = "lm";
    public static final String MODIFY_TIME          = "lmt";


}

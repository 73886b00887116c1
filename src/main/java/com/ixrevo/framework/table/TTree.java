/*
 * Declares the table name and column-name constants for one table, so other code can refer to its
 * columns through these fields rather than literal strings. Equal strings appear in other constant
 * classes: TITLE here is "t", the same as TTable.TABLE_NAME. A column string therefore only has
 * meaning together with its table.
 */
package com.ixrevo.framework.table;

public final class TTree{

    public static final String TABLENAME = "TREE";

    /** 树ID */
    public static final String TREE_ID              = "tid";
    /** 节点ID */
    public static final String ID                   = "id";
    public static final String PARENT_ID            = "pid";
    public static final String NAME                 = "n";
    public static final String ACTION               = "a";
    public static final String ACTION_TYPE          = "am";
    public static final String TARGET               = "ata";
    /** 节点图标 */
    public static final String ICON                 = "ic";
    public static final String OPEN_ICON            = "io";
    public static final String TITLE                = "t";
    /** 节点样式名 */
    public static final String CSS                  = "css";
    public static final String CHECK_VALUE          = "cv";
    public static final String CHECK_ATTRIBUTE      = "cc";
    public static final String ATTRIBUTE            = "c";
    public static final String FILTER_UNIT_ID       = "fu";
    public static final String FILTER_MODE          = "fr";
    /**
     * VALID and ORDER use the same strings as columns in other tables ("o" also appears in TTable,
     * TTreeConfig and TVar).
     */
    public static final String VALID = "v";
    public static final String ORDER = "o";

}

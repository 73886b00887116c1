/*
 * Declares the table name and column-name constants for one table. The columns cover an ID, a
 * parent reference, a name and a value, creator and modifier audit columns, and an order column
 * whose value "o" is shared with the other tables.
 */
package com.ixrevo.framework.table;

public class TVar{

    public static final String TABLENAME = "AVAR";

    /**
     * 参数ID
     */
    public static final String ID          = "vid";
    /**
     * 父节点
     */
    public static final String PARENT_ID   = "parentid";
    public static final String NAME        = "vname";
    public static final String VALUE       = "vvalue";
    public static final String CREATOR     = "creator";
    public static final String CREATE_TIME = "createtime";
    public static final String MODIFIER    = "modifier";
    public static final String MODIFY_TIME = "modifytime";
    public static final String ORDER       = "o";

}

/*
 * Renders a primary key constraint clause from the constraint's columns, quoting each name for the
 * given Database.
 */
package com.ixrevo.jdbc.table;

import com.ixrevo.jdbc.database.Database;

/**
 * 主键约束
 */
public class PrimaryKey extends Constraint {

    private static final long serialVersionUID = 1L;

    /**
     * @return primary key (a, b)
     */
    public String sqlConstraintString(Database d) {
        return columnList(this, d, "primary key (");
    }

    /**
     * Shared with UniqueKey. Appends each column's quoted name after head, separated by commas,
     * then closes the parenthesis. Columns a and b with head "primary key (" give primary key (a,
     * b) in quoted form, and no columns give "primary key ()".
     */
    static String columnList(Constraint constraint, Database d, String head) {
        StringBuilder sql = new StringBuilder(head);
        for (int i = 0; i < constraint.getColumns().size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(constraint.getColumns().get(i).getQuotedName(d));
        }
        return sql.append(')').toString();
    }
}

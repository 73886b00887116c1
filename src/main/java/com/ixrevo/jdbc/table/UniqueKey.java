/*
 * Renders a unique constraint clause by reusing PrimaryKey.columnList with a "unique (" head, so
 * both constraints list their columns the same way.
 */
package com.ixrevo.jdbc.table;

import com.ixrevo.jdbc.database.Database;

/**
 * 唯一约束(不含主键)
 */
public class UniqueKey extends Constraint {

    private static final long serialVersionUID = 1L;

    /**
     * @return unique (a, b)
     */
    public String sqlConstraintString(Database d) {
        return PrimaryKey.columnList(this, d, "unique (");
    }
}

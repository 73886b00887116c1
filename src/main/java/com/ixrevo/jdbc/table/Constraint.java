/*
 * Holds the name and the ordered column list of a key constraint, and subclasses render it as SQL.
 * addColumn keeps the list sorted by column name, so the column order in the SQL does not depend
 * on the order in which the columns were loaded.
 */
package com.ixrevo.jdbc.table;

import com.ixrevo.jdbc.database.Database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Key约束的基类
 */
public abstract class Constraint implements Serializable {

    /** 约束名 */
    private String name;

    /** 栏位List */
    private final List<Column> columns = new ArrayList<Column>();

    /**
     * @return 约束名
     */
    public String getName() {

        return name;
    }

    /**
     * 设置约束名
     * 
     * @param name
     *            约束名
     */
    public void setName(String name) {

        this.name = name;
    }

    /**
     * 判断是否包含该column
     * 
     * @param c
     *            column
     * @return 是否包含该column
     */
    protected boolean contains(Column c) {

        return columns.contains(c);
    }

    /**
     * 在约束中增加column
     * 
     * @param c
     *            栏位
     */
    public void addColumn(Column c) {

        // Duplicates are ignored. Column does not override equals, so contains compares object
        // identity, not names.
        if (columns.contains(c)) {
            return;
        }
        // 因为不保证column是按顺序读取进来的，所以要进行内部排序。
        // 使sql中的约束栏位能够和javaside对等
        for (int i = 0; i < columns.size(); i++) {
            // This is an insertion by case-sensitive String.compareTo. For example, adding B to
            // [A, C] puts it at index 1, giving [A, B, C].
            if (c.getName().compareTo(columns.get(i).getName()) < 0) {
                columns.add(i, c);
                break;
            }
        }
        // If no existing name sorts after c, or the list is empty, the loop inserts nothing and c
        // is added at the end. A name equal to an existing one also lands after it.
        if (!columns.contains(c)) {
            columns.add(c);
        }
    }

    /**
     * @return 栏位数
     */
    public int getColumnSpan() {

        return columns.size();
    }

    /**
     * @param d
     *            Database
     * @return 约束的SQL字符串
     */
    public abstract String sqlConstraintString(Database d);

    /**
     * @return 约束栏位列表
     */
    public List<Column> getColumns() {
        // This returns the live list, so changes made through it skip the sorted insertion that
        // addColumn keeps.
        return columns;
    }
}

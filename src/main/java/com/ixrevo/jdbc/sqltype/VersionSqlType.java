package com.ixrevo.jdbc.sqltype;

/**
 * 版本栏位用SqlType
 */
public interface VersionSqlType extends SqlType {

    /**
     * @return 起始版本
     */
    String seed();

    /**
     * @param current 当前版本
     * @return 定义下一个版本
     */
    String next(String current);
}

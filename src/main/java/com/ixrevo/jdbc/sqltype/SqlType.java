package com.ixrevo.jdbc.sqltype;

import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.impl.DBImplementor;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * SQLType 检索与设置
 */
public interface SqlType extends Serializable {

    /**
     * 从ResultSet中检索数据
     * @param rs ResultSet
     * @param name 字段名
     * @param jdbcItemType 字段类型
     * @return 具有附加转换的数据值
     * @throws SQLException 检索失败
     */
    String get(ResultSet rs, String name, int jdbcItemType)
            throws SQLException, JDBCException;

    /**
     * 从ResultSet中检索数据
     * @param rs ResultSet
     * @param index 字段索引位置
     * @return 具有附加转换的数据值
     * @throws SQLException 检索失败
     */
    String get(ResultSet rs, int index) throws SQLException, JDBCException;

    /**
     * 设置数据
     * 
     * @param db DBImplementor
     * @param st PreparedStatement
     * @param value 数据
     * @param index 字段索引位置
     * @throws SQLException 设置失败
     */
    void set(DBImplementor db, PreparedStatement st, String value, int index)
            throws SQLException;

    /**
     * @return sql type
     */
    int sqlType();

}

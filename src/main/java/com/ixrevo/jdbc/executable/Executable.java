package com.ixrevo.jdbc.executable;

import com.ixrevo.jdbc.VersionRow;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.table.TableMeta;

import java.util.List;

/**
 * 文件：Executable.java
 * 说明：每一行数据修改都必须实现的接口
 */
public interface Executable {
	/**
	 * 执行单条语句的SQL查询
	 * 
	 * @param db
	 *            JDBC会话人员
	 * @param meta
	 *            该表的元数据信息
	 * @param count
	 *            用于记录执行SQL结果数
	 * @param unitId
	 *            用于记录唯一编号
	 * @param versionRows
	 *            为已经失败的版本数据记录进行记录
	 */
	public void execute(DBImplementor db, TableMeta meta, int[] count,
			String unitId, List<VersionRow> versionRows) throws JDBCException;
}

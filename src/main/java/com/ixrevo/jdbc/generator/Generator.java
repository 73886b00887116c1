package com.ixrevo.jdbc.generator;

import com.ixrevo.jdbc.DB;

import java.io.Serializable;

/**
 * Serializable, so implementations should hold only serializable state.
 */
public interface Generator extends Serializable {

	/**
	 * 对数据库中指定类型的字段的值进行描述，用于记录创建和修改
	 * @param db DB
	 * @param column String
	 * @return String
	 */
	public String generate(DB db, String column, boolean insert);
	
	
}

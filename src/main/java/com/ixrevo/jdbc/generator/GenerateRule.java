package com.ixrevo.jdbc.generator;

/**
 * 字段数据产生机制在各种操作过程的产生规则
 *
 */
public class GenerateRule {
	/**
	 * 在新增或修改记录时都产生数据
	 */
	public static final int ALL = 1;
	/**
	 * 仅在新增记录时产生数据
	 */
	public static final int ADD = 2;
	/**
	 * 仅在修改记录时产生数据
	 */
	public static final int EDIT = 3;
}

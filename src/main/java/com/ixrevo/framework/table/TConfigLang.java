/*
 * Table name CONFIGLANG and its keys, all full lower-case words; ORDER here is orderint, not the o
 * that TConfigSkin, TChart and others use.
 */
package com.ixrevo.framework.table;

public class TConfigLang {

	public static final String TABLENAME = "CONFIGLANG";

	/** 语言. */
	public static final String LANGCODE = "langcode";

	/** 语言描述. */
	public static final String LANGNAME = "langname";

	public static final String MAPPING = "mapping";

	/** 默认语言 */
	public static final String DEFAULT = "defaultlang";

	/** 是否启用. boolean */
	public static final String ENABLED = "enabled";

	/** 排序号. */
	public static final String ORDER = "orderint";
}

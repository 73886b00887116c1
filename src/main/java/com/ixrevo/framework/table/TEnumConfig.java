/*
 * Final holder of the ENUMCONFIG table name and its keys. It reuses gid, dm, d, de and dpid from
 * TChart and TDPConfig, and ar is AUTHORIZATION_REMARK here but AXIS_OFFSET_RIGHT in TChart, so a
 * shared value does not mean a shared meaning.
 */
package com.ixrevo.framework.table;

public final class TEnumConfig {
	public static final String TABLENAME = "ENUMCONFIG";
	public static final String GROUP_ID = "gid";
	public static final String ENUMERATION_ID = "enumid";
	public static final String ENUMERATION_NAME = "enumn";
	public static final String CACHE_ENABLED = "c";
	public static final String AUTO_CHANGE = "i3";
	public static final String DATA_MODE = "dm";
	public static final String MAX_ROWS = "v5";
	public static final String DATASOURCE = "d";
	public static final String DATA_EXPRESSION = "de";
	public static final String DATA_PRIVILEGE_ID = "dpid";
	public static final String AUTHORIZATION_REMARK = "ar";
	public static final String ORDER = "o";
	/**
	 * The lock and audit keys l through lmt are the same as in TChart, TDPConfig and TJob.
	 */
	public static final String LOCK = "l";
	public static final String LOCKER = "ler";
	public static final String MEMO = "lr";
	public static final String CREATOR = "lc";
	public static final String CREATE_TIME = "lct";
	public static final String MENDER = "lm";
	public static final String MODIFY_TIME = "lmt";
}

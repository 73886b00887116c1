/*
 * Table name DPCONFIG and its keys; GROUP_ID and DATA_PRIVILEGE_ID reuse gid and dpid, while NAME
 * is dpn rather than the n that TChart and TGroup use.
 */
package com.ixrevo.framework.table;

public class TDPConfig {

	public static final String TABLENAME = "DPCONFIG";

	public static final String GROUP_ID = "gid";
	
	public static final String DATA_PRIVILEGE_ID = "dpid";

	public static final String NAME = "dpn";
	
	public static final String ORDER = "o";
	
	/** 锁定. String. 选择“无锁定”时，不生成存取控制；选择了“独占”、“共享”时，生成两个存取控制。 */
	public static final String LOCK = "l";
	
	/**
	 * LOCKER, MEMO and the audit keys after it have the same values as in TChart, TEnumConfig and
	 * TJob.
	 */
	public static final String LOCKER = "ler";

	/** 归档备注. String. */
	public static final String MEMO = "lr";
	
	public static final String CREATOR = "lc";
	
	public static final String CREATE_TIME = "lct";
	
	public static final String MENDER = "lm";
	
	public static final String MODIFY_TIME = "lmt";
}

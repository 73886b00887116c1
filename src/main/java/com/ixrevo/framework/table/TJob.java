/*
 * Table name JOB and its keys; CLASS_NAME, DESCRIPTION and the three flag keys are full lower-case
 * words, while the rest use short values shared with other classes, such as gid and the lock and
 * audit set.
 */
package com.ixrevo.framework.table;

public class TJob {

	public static final String TABLENAME = "JOB";

	public static final String JOB_ID = "jid";

	public static final String GROUP_ID = "gid";

	public static final String CLASS_NAME = "classname";

	/**
	 * PARAMS is v3, the same value TElement uses for SCALE.
	 */
	public static final String PARAMS = "v3";

	public static final String DESCRIPTION = "description";

	public static final String IS_DURABLE = "is_durable";

	public static final String REQUESTS_RECOVERY = "requests_recovery";

	public static final String IS_VOLATILE = "is_volatile";

	public static final String ORDER = "o";

	public static final String LOCK = "l";

	public static final String LOCKER = "ler";

	public static final String CREATOR = "lc";

	public static final String CREATE_TIME = "lct";

	public static final String MENDER = "lm";

	public static final String MODIFY_TIME = "lmt";

	public static final String MEMO = "lr";

}

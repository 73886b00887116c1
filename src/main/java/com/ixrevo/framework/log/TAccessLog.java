/*
 * Describes the access log table. Each SIP constant pairs a column name with its slot in a value
 * array of COLUMN_COUNT entries. Building INSERT_SQL during class initialisation also fills TYPES
 * with one parameter type code per slot, so TYPES is complete only once INSERT_SQL is set.
 * UserLogger fills arrays by these indexes and passes INSERT_SQL and TYPES to a batch insert.
 */
package com.ixrevo.framework.log;

import com.ixrevo.framework.util.SIP;

public class TAccessLog {

	public static final String TABLENAME = "ACCESSLOG";

	public static final SIP TYPE = new SIP("type", 0); // 1: 视图；2：动作
	public static final SIP USER_ID = new SIP("userid", 1);
	public static final SIP USER_NAME = new SIP("username", 2);
	public static final SIP ORGANIZATION_ID = new SIP("org", 3);
	public static final SIP DOMAIN = new SIP("domain", 4);
	public static final SIP GROUP_ID = new SIP("groupid", 5);
	public static final SIP GROUP_NAME = new SIP("groupname", 6);
	public static final SIP UNIT_ID = new SIP("unitid", 7);
	public static final SIP UNIT_NAME = new SIP("unitname", 8);
	public static final SIP ELEMENT_ID = new SIP("elementid", 9); // 动作名
	public static final SIP ELEMENT_NAME = new SIP("elementname", 10); // 动作标题
	public static final SIP COST = new SIP("cost", 11);
	public static final SIP OK = new SIP("ok", 12);
	public static final SIP TIME = new SIP("curtime", 13);
	public static final SIP REMARK = new SIP("action_remark", 14);

	/**
	 * Must equal the number of SIP columns and the count of "?" in getSql; adding a column means
	 * changing all three.
	 */
	protected static final int COLUMN_COUNT = 15;

	/**
	 * Filled as a side effect of getSql. Static fields initialise in textual order, so this array
	 * and the SIP constants must be declared before INSERT_SQL, or getSql would write into a null
	 * array.
	 */
	protected static int[] TYPES = new int[COLUMN_COUNT];

	protected static final String INSERT_SQL = getSql();

	/**
	 * Columns are appended in index order, so the nth "?" binds values[n]. Each stored code goes
	 * to DB.executeBatch as the type of that slot, and only the last column has no trailing comma.
	 */
	private static String getSql() {
		StringBuffer sql = new StringBuffer("insert into ");
		sql.append(TABLENAME).append("(");

		sql.append(TYPE.name).append(",");
		TYPES[TYPE.index] = 12;

		sql.append(USER_ID.name).append(",");
		TYPES[USER_ID.index] = 2;

		sql.append(USER_NAME.name).append(",");
		TYPES[USER_NAME.index] = 2;

		sql.append(ORGANIZATION_ID.name).append(",");
		TYPES[ORGANIZATION_ID.index] = 2;

		sql.append(DOMAIN.name).append(",");
		TYPES[DOMAIN.index] = 2;

		sql.append(GROUP_ID.name).append(",");
		TYPES[GROUP_ID.index] = 2;

		sql.append(GROUP_NAME.name).append(",");
		TYPES[GROUP_NAME.index] = 2;

		sql.append(UNIT_ID.name).append(",");
		TYPES[UNIT_ID.index] = 2;

		sql.append(UNIT_NAME.name).append(",");
		TYPES[UNIT_NAME.index] = 2;

		sql.append(ELEMENT_ID.name).append(",");
		TYPES[ELEMENT_ID.index] = 2;

		sql.append(ELEMENT_NAME.name).append(",");
		TYPES[ELEMENT_NAME.index] = 2;

		sql.append(COST.name).append(",");
		TYPES[COST.index] = 12;

		sql.append(OK.name).append(",");
		TYPES[OK.index] = 12;

		sql.append(TIME.name).append(",");
		TYPES[TIME.index] = 33;

		sql.append(REMARK.name);
		TYPES[REMARK.index] = 2;

		sql.append(") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		return sql.toString();
	}

}

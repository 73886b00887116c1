/*
 * Table name CGROUP and the keys for a group record; gid is also the GROUP_ID value in TChart,
 * TDPConfig, TEnumConfig and TJob.
 */
package com.ixrevo.framework.table;

/**
 * 分组.每个组件，字段，数据项需要从属于一个组，不然随着组件增多，管理起来非常的乱，而且不方便权限管理。总体将以树参照结构进行绑定。
 * 因此在此处设定的组一般需要按照树的样式去选定，比如：根分组（全班学生）-子：少年组、中年组、老年组等。
 */
public class TGroup {

	public static final String TABLENAME = "CGROUP";

	/** ID. 普通增长数字。 */
	public static final String GROUP_ID = "gid";

	/** 组名称. */
	public static final String GROUP_NAME = "n";

	/** 组类型. 此类型对应到父上面的parent，可以依据此列来确定对应的关系。如果没有严格的复杂定义组，将在管理中，将全部分组放入到等级1中，这样方便管理。 */
	public static final String GROUP_TYPE = "t";

	/** 排列号. 可以依据此列来确定，组在树上的排序. */
	public static final String ORDER = "o";

	/** 归档备注. 可以存放一段文字对此东西进行标注。 */
	public static final String MEMO = "lr";

	/**
	 * These audit keys match the other classes, but this class has no LOCK or LOCKER key.
	 */
	public static final String CREATOR = "lc";

	public static final String CREATE_TIME = "lct";

	public static final String MENDER = "lm";

	public static final String MODIFY_TIME = "lmt";

}

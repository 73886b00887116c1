/*
 * Pairs each component type's numeric code with its string tag, an underscore, the code padded to
 * two digits and a trailing C, for example 1 with _01C and 22 with _22C. The defined codes run
 * from 1 to 7 and then jump to 21 and 22.
 */
package com.ixrevo.framework.config;

/**
 * 构件类型<br/>
 * 每种类型有数值编码和对应的字符串标识
 */
public class ComponentType {
	public static final int TABLE = 1;

	public static final String TABLE_STR = "_01C";

	public static final int UNIT = 2;

	public static final String UNIT_STR = "_02C";

	public static final int ENUMERATION = 3;

	public static final String ENUMERATION_STR = "_03C";

	public static final int TREE = 4;

	public static final String TREE_STR = "_04C";

	public static final int CHART = 5;

	public static final String CHART_STR = "_05C";

	public static final int DATA_PRIVILE = 6;

	public static final String DATA_PRIVILE_STR = "_06C";

	public static final int INCREMENTOR = 7;

	public static final String INCREMENTOR_STR = "_07C";

	public static final int SCHEDULE = 21;

	public static final String SCHEDULE_STR = "_21C";

	public static final int FLOW = 22;

	public static final String FLOW_STR = "_22C";
}

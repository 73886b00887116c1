package com.ixrevo.framework.table;

/**
 * Keys of INCREMENTOR. SIZE pads with leading zeros, so with SIZE 4 the number 7 becomes 0007; a
 * number already four digits long is left as is. INCREMENT, SIZE, MAX_COUNT, PREFIX, SUFFIX and
 * STRING_CREATOR are stored as i, i1, c, a, s and x, so match them by constant. Here c means
 * MAX_COUNT, while in ENUMCONFIG c means CACHE_ENABLED.
 */
public class TIncrementor {

	public static final String TABLENAME = "INCREMENTOR";

	public static final String GROUP_ID = "gid";

	/** 增长器ID. */
	public static final String ID = "iid";

	public static final String NAME = "n";

	/** 种子. */
	public static final String SEED = "sd";

	/** 增长值. */
	public static final String INCREMENT = "i";

	/** 号码长度. 无论号码生成多少，始终是按照此处填写的长度来进行. 机制：产生的号码首先看一下位数的长度是否小于指定的长度，小于的话，那么就在前面开始补0,直到长度符合为止。 */
	public static final String SIZE = "i1";

	/** 号码最大值. 指定产生的号码最大值，超过这个值，就要进行初始化. 初始化-时间 选择到秒以下/分天 */
	public static final String MAX_COUNT = "c";

	/** 号码前缀. 在产生的号码前面自动增加一定的内容. 这个可以是字符串，也可以是一定的宏. 以下进行标准描述，以后需要扩展，请保留标号，以便分辩。
	 *        标准:
	 * 		1. &lt;省略&gt; String.
	 * 		2. $month$ 两位的月份代号 00、01、02...08、09、10、11、12. 小例如：在前缀“s$month$”,则产生s00、s01、s02...s08、s09、s10、s11.12”。.
	 * 		3. $day$ 两位的天数代号 01、02...09 10 ...31. 例如：在前缀“$day$”,则产生01、02...09 10 ...31. */
	public static final String PREFIX = "a";

	/** 号码后缀. 在产生的号码后面自动增加一定的内容. 这个可以是字符串，也可以是一定的宏. 以下进行标准描述，以后需要扩展，请保留标号，以便分辩。
	 *          标准:
	 * 		1. &lt;省略&gt; String.
	 * 		2. $month$ 两位的月份代号 00、01、02...08、09、10、11、12. 小例如：在前缀“s$month$”,则产生s00、s01、s02...s08、s09、s10、s11.12”。.
	 * 		3. $day$ 两位的天数代号 01、02...09 10 ...31. 例如：在前缀“$day$”,则产生01、02...09 10 ...31. */
	public static final String SUFFIX = "s";

	/** 字符创建. StringCreator 的类名.  AyyyyMMPun. 上面步骤完成之后，增加编码的最后前缀，和最后后缀. 在最终流程完成之后的时候，不进行增加任何东西. 最合适的动作时候，在最前缀，和最后增加一个字符与取值的概念，以便增加更多的功能. 编码的最终模型为：A2005070100N 或者：Enterprise00102700000200001185Pun */
	public static final String STRING_CREATOR = "x";


	public static final String ORDER = "o";

	/** 锁定 */
	public static final String LOCK = "l";

	public static final String LOCKER = "ler";

	/** 归档备注. String. */
	public static final String MEMO = "lr";

	public static final String CREATOR = "lc";

	public static final String CREATE_TIME = "lct";

	public static final String MENDER = "lm";

	public static final String MODIFY_TIME = "lmt";
}

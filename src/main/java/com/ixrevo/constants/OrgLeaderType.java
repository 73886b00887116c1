package com.ixrevo.constants;

/**
 * 领导类型
 */
public class OrgLeaderType {

	/**
	 * 正职
	 */
	public final static String CHIEF = "1";
	/**
	 * 副职
	 */
	public final static String VICE = "2";

}

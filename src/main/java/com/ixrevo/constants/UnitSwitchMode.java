package com.ixrevo.constants;

/**
 * 构件切换模式
 */
public class UnitSwitchMode {

	/**
	 * 展示
	 */
	public final static int SHOW = 0;

	/**
	 * 隐藏展示
	 */
	public final static int HIDDEN_SHOW = 1;

	/**
	 * 隐藏隐藏
	 */
	public final static int HIDDEN_HIDDEN = 2;

}

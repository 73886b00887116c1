/*
 * Measures wall-clock milliseconds. getTime returns the lap since the previous getTime or restart
 * and moves that mark forward, while getTotal returns stop time minus start and needs stop to have
 * been called.
 */
package com.ixrevo.framework.debug;

/**
 * 计时器
 * 
 */
public class Timer {
	/**
	 * 开始时刻
	 */
	private long start;

	/**
	 * 前一时刻
	 */
	private long last;

	/**
	 * 结束时刻
	 */
	private long end;

	/**
	 * 构造函数，从当前时刻开始计时
	 */
	public Timer() {
		start = System.currentTimeMillis();
		last = start;
		end = 0;
	}

	/**
	 * 重新开始计时
	 */
	public void reStart() {
		start = System.currentTimeMillis();
		last = start;
	}

	/**
	 * 自前一个时刻到现在的时间间隔
	 * 
	 * @return 自前一个时刻到现在的时间间隔
	 */
	public long getTime() {
		long current = System.currentTimeMillis();
		long time = current - last;
		last = current;
		return time;
	}

	/**
	 * 自计时器开始到停止时刻的总时间间隔
	 * 
	 * @return 自计时器开始到停止时刻的总时间间隔
	 */
	public long getTotal() {
		return end - start;
	}

	/**
	 * 停掉计时器
	 */
	public void stop() {
		end = System.currentTimeMillis();
	}
}

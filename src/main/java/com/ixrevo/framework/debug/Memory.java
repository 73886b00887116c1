package com.ixrevo.framework.debug;

import com.ixrevo.util.NumberUtil;

/**
 * 提供内存统计功能
 * 
 */
public class Memory {
	/**
	 * 最大内存
	 */
	private long max;

	/**
	 * 总内存
	 */
	private long total;

	/**
	 * 可用内存
	 */
	private long free;

	/**
	 * 初始状态最后结果
	 */
	private long start;

	/**
	 * 前一时刻最后结果
	 */
	private long last;

	/**
	 * 当前最后结果
	 */
	private long current;

	/**
	 * 默认构造函数
	 */
	public Memory() {
		Runtime rt = Runtime.getRuntime();
		// 对应最大内存MB值
		max = rt.maxMemory() / 1048576;

		// 对应当前内存byte值
		total = rt.totalMemory();

		// 对应目前内存中可用的byte值
		free = rt.freeMemory();
		// Used bytes are total minus free; seeding last and current with the same value makes the
		// first getIncrement() return 0.
		start = total - free;
		last = start;
		current = start;
	}

	/**
	 * 检查内存使用情况
	 */
	public void check() {
		Runtime rt = Runtime.getRuntime();
		// 对应当前内存byte值
		total = rt.totalMemory();

		// 对应目前内存中可用的byte值
		free = rt.freeMemory();
		// Shift before reading so getIncrement() covers the span since the previous check().
		last = current;
		current = total - free;
	}

	/**
	 * 前一时刻到当前时候的内存增量
	 * 
	 * @return Returns the increment.
	 */
	public double getIncrement() {
		double changed = Double.parseDouble(Long.toString(current - last));
		// Bytes to MB before formatting, e.g. 3145728 bytes gives 3.0.
		return NumberUtil.format2(changed / 1048576);
	}

	/**
	 * 对象生成到现在的内存增量
	 * 
	 * @return Returns the totalIncrement.
	 */
	public double getTotalIncrement() {
		double changed = Double.parseDouble(Long.toString(current - start));
		return NumberUtil.format2(changed / 1048576);
	}

	/**
	 * @return Returns the free.
	 */
	public long getFree() {
		return free / 1048576;
	}

	/**
	 * @return Returns the max.
	 */
	public long getMax() {
		// max is already in MB from the constructor; total and free are kept in bytes and divided
		// on read.
		return max;
	}

	/**
	 * @return Returns the total.
	 */
	public long getTotal() {
		return total / 1048576;
	}

	/**
	 * @return Returns the used.
	 */
	public long getUsed() {
		return current / 1048576;
	}
}

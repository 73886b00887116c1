package com.ixrevo.framework.debug;

import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.util.DateUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志记录时间统计（以得到处理耗费时间）
 * 
 */
public class TimeLogger {
	/**
	 * 日志对象
	 */
	private static final Logger log = LoggerFactory.getLogger(TimeLogger.class);

	/**
	 * 实际的工作对象
	 */
	private static ThreadLocal<TrackerImpl> tracker = new ThreadLocal<TrackerImpl>() {
		protected TrackerImpl initialValue() {
			return new TrackerImpl();
		}
	};

	/**
	 * 开始时间计数
	 */
	public static void start() {
		// Nothing is timed or logged while the setting is off; each thread keeps its own tracker.
		if (AppConfig.isTimerEnabled()) {
			log.info(tracker.get().begin(DateUtil.getCurrentDatetime()));
		}
	}

	/**
	 * 保存当前统计结果
	 * 
	 * @param message
	 *            注释性文字
	 */
	public static void log(String message) {
		if (AppConfig.isTimerEnabled()) {
			log.info(tracker.get().track(message));
		}
	}

	/**
	 * 结束时间计数
	 */
	public static void end() {
		if (AppConfig.isTimerEnabled()) {
			// Logs the milliseconds between stop() and the last begin.
			log.info(tracker.get().end(""));
		}
	}
}

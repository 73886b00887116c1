/*
 * Static facade over one shared SMSSender, so callers can send asynchronously or synchronously
 * without holding an instance.
 */
package com.ixrevo.sms;

public class SMSUtil {

	/**
	 * 发送短信实例:
	 */
	private final static SMSSender sender = new SMSSender();

	/**
	 * 异步发送短信
	 */
	public static boolean send(String number, String content) throws Exception {
		return sender.send(number, content);
	}

	/**
	 * 同步发送短信
	 */
	public static boolean sendSync(String number, String content)
			throws Exception {
		return sender.sendSync(number, content);
	}
}

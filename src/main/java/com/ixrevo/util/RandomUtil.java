/*
 * Produces random alphanumeric strings, digit strings, integers and decimals by drawing characters
 * one at a time from fixed alphabets with one shared Random, then parsing the digit text for the
 * numeric results.
 */
package com.ixrevo.util;

import java.util.Random;

/** 随机数工具类， 生成随机字符串、随机数字等 */
public class RandomUtil {
	private static Random RANDOM = new Random();

	private static char[] CHARACTERS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
		.toCharArray();
	private static int CHARACTER_BOUND = CHARACTERS.length;

	private static char[] INTEGER_CHARACTERS = "0123456789".toCharArray();
	private static int INTEGER_CHARACTERS_BOUND = INTEGER_CHARACTERS.length;

	/** 获取长度为length的随机字符串 */
	public static String getRandomString(int length) {
		// A zero or negative length gives an empty string.
		if (length < 1) {
			return "";
		}

		StringBuffer sb = new StringBuffer(length);

		for (int i = 0; i < length; i++) {
			sb.append(CHARACTERS[RANDOM.nextInt(CHARACTER_BOUND)]);
		}

		return sb.toString();
	}

	/** 获取长度为length的随机数字(小于10位) */
	public static int getRandomInteger(int length) {
		// Nine digits is the most that always fits in an int, so lengths outside 1..9 yield 0.
		if (length < 1 || length > 9) {
			return 0;
		}

		StringBuffer sb = new StringBuffer(length);

		for (int i = 0; i < length; i++) {
			sb.append(INTEGER_CHARACTERS[RANDOM.nextInt(INTEGER_CHARACTERS_BOUND)]);
		}

		// Parsing drops leading zeros, so drawn "0427" gives 427, which has fewer digits than
		// length.
		return Integer.parseInt(sb.toString());
	}

	/** 获取长度为length的随机数字字符串(小于10位) */
	public static String getRandomIntegerString(int length) {
		String s = Integer.toString(getRandomInteger(length));
		// Pads back with zeros, so 427 at length 4 becomes "0427"; above 9 the loop is skipped and
		// "0" is returned.
		while (s.length() < length && length <= 9) {
			s = "0" + s;
		}
		return s;
	}

	/** 获取小数点前有整数位为length、小数点后为scale位的随机小数 */
	public static double getRandomDouble(int length, int scale) {
		if (length < 1 || scale < 1) {
			return 0;
		}

		StringBuffer sb = new StringBuffer(length);

		for (int i = 0; i < length; i++) {
			sb.append(INTEGER_CHARACTERS[RANDOM.nextInt(INTEGER_CHARACTERS_BOUND)]);
		}

		sb.append(".");

		for (int i = 0; i < scale; i++) {
			sb.append(INTEGER_CHARACTERS[RANDOM.nextInt(INTEGER_CHARACTERS_BOUND)]);
		}

		// Parsing may drop trailing zeros, so "12.30" becomes 12.3.
		return Double.parseDouble(sb.toString());
	}

	/** 获取小数点前有整数位为length、小数点后为scale位的随机小数字符串 */
	public static String getRandomDoubleString(int length, int scale) {
		return Double.toString(getRandomDouble(length, scale));
	}
}

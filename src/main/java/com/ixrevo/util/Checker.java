/*
 * Static checks for empty values and for text formats. The isEmpty overloads treat null and zero
 * length alike for strings, arrays, collections, maps and MapList. The date and time checks pair a
 * regular expression for shape with DateUtil.parseDate for real calendar validity, and both must
 * pass.
 */
package com.ixrevo.util;

import com.ixrevo.MapList;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 空值与格式检查
 */
public class Checker {

	private static final Pattern INTEGER = Pattern.compile("[-+]?\\d+");
	/**
	 * Accepts "1.", ".5" and "-2", but not "." alone, exponents or thousands separators.
	 */
	private static final Pattern DECIMAL = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");
	/**
	 * Shared pieces, so TIMESTAMP_PATTERN is exactly a date, one space and a time.
	 */
	private static final String DATE = "\\d{4}-\\d{1,2}-\\d{1,2}";
	private static final String TIME = "\\d{1,2}:\\d{1,2}:\\d{1,2}";
	private static final Pattern DATE_PATTERN = Pattern.compile(DATE);
	private static final Pattern TIME_PATTERN = Pattern.compile(TIME);
	/**
	 * Optional fraction of 1 to 9 digits; parseDate later keeps at most the first three as
	 * milliseconds.
	 */
	private static final Pattern TIMESTAMP_PATTERN = Pattern.compile(DATE + " " + TIME + "(\\.\\d{1,9})?");

	/**
	 * null或长度为0
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isEmpty(CharSequence value) {
		return value == null || value.length() == 0;
	}

	public static boolean isEmpty(Object[] values) {
		return values == null || values.length == 0;
	}

	public static boolean isEmpty(Collection<?> values) {
		return values == null || values.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> values) {
		return values == null || values.isEmpty();
	}

	public static boolean isEmpty(MapList values) {
		return values == null || values.size() == 0;
	}

	/**
	 * 整数，如"12"、"-3"
	 */
	public static boolean isInteger(String value) {
		// matches() requires the whole string, so " 12" or "12a" is rejected.
		return value != null && INTEGER.matcher(value).matches();
	}

	/**
	 * 十进制数，如"1.5"、"-2"、".5"；不含指数和千分位
	 */
	public static boolean isDecimal(String value) {
		return value != null && DECIMAL.matcher(value).matches();
	}

	/**
	 * 日期 yyyy-MM-dd，且为有效日期
	 */
	public static boolean isDate(String value) {
		// Example: "2023-02-30" fits the pattern, but strict parsing rejects it, so the result is
		// false.
		return value != null && DATE_PATTERN.matcher(value).matches() && DateUtil.parseDate(value) != null;
	}

	/**
	 * 时间 HH:mm:ss，且为有效时间
	 */
	public static boolean isTime(String value) {
		// "25:00:00" fits the pattern but fails strict parsing.
		return value != null && TIME_PATTERN.matcher(value).matches() && DateUtil.parseDate(value) != null;
	}

	/**
	 * 时间戳 yyyy-MM-dd HH:mm:ss，可带1至9位小数秒
	 */
	public static boolean isTimestamp(String value) {
		return value != null && TIMESTAMP_PATTERN.matcher(value).matches() && DateUtil.parseDate(value) != null;
	}
}

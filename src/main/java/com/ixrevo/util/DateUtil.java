/*
 * Formats the current moment as text and parses text dates back, using FastDateFormat instances
 * shared as constants. parseDate is the common entry: it normalizes any fractional seconds to
 * three digits, then tries each of PATTERNS strictly. The other parsing methods therefore accept
 * the same inputs.
 */
package com.ixrevo.util;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;

/**
 * 日期工具类，日期以文本传递：日期yyyy-MM-dd，时间HH:mm:ss，日期时间yyyy-MM-dd HH:mm:ss，
 * 时间戳yyyy-MM-dd HH:mm:ss.SSS
 */
public class DateUtil {

	private static final FastDateFormat DATE = FastDateFormat.getInstance("yyyy-MM-dd");
	private static final FastDateFormat TIME = FastDateFormat.getInstance("HH:mm:ss");
	private static final FastDateFormat DATETIME = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");
	private static final FastDateFormat TIMESTAMP = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss.SSS");

	/**
	 * Tried in order by parseDateStrictly; the first pattern that parses the whole text wins, and
	 * hour-minute forms without seconds are accepted too.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss", "HH:mm" };

	public static String getCurrentDate() {
		return DATE.format(new Date());
	}

	public static String getCurrentTime() {
		return TIME.format(new Date());
	}

	public static String getCurrentDatetime() {
		return DATETIME.format(new Date());
	}

	public static String getCurrentTimestamp() {
		return TIMESTAMP.format(new Date());
	}

	/**
	 * 解析日期、时间、日期时间或时间戳文本(见类说明)，严格校验；无法解析时返回null。
	 * 小数秒按毫秒计，超过3位的部分舍去。
	 */
	public static Date parseDate(String value) {
		if (value == null) {
			return null;
		}
		value = value.trim();
		int dot = value.lastIndexOf('.');
		// Only text with a time part and a dot after position 0 is treated as having fractional
		// seconds.
		if (dot > 0 && value.indexOf(':') > 0) {
			String fraction = value.substring(dot + 1);
			// A trailing dot with no digits cannot match any pattern, so it returns null early.
			if (fraction.length() == 0) {
				return null;
			}
			// Pads or cuts the fraction to three digits for SSS: ".5" becomes ".500" and ".123456"
			// becomes ".123".
			value = value.substring(0, dot + 1) + StringUtils.rightPad(fraction, 3, '0').substring(0, 3);
		}
		try {
			return DateUtils.parseDateStrictly(value, PATTERNS);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * to减from的毫秒数，to晚于from时为正
	 */
	public static long getMilliseconds(String from, String to) {
		// An unparsable argument makes parseDate return null, so this throws NullPointerException;
		// "10:00:00" to "10:01:00" gives 60000.
		return parseDate(to).getTime() - parseDate(from).getTime();
	}

	/**
	 * 日期时间加上若干分钟，返回yyyy-MM-dd HH:mm:ss；无法解析时返回null
	 */
	public static String addDatetimeByMinute(String datetime, int minutes) {
		Date date = parseDate(datetime);
		if (date == null) {
			return null;
		}
		// Negative minutes move back in time; "2020-01-01 23:50:00" plus 20 gives "2020-01-02
		// 00:10:00".
		return DATETIME.format(DateUtils.addMinutes(date, minutes));
	}
}

/*
 * Rounds doubles half-up to 0, 1 or 2 decimals, and formats numeric text with thousands separators
 * and 0 to 6 decimals. The rounding methods share round, and each formatMoneyN method only fixes
 * the scale for the shared formatMoney.
 */
package com.ixrevo.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数值工具类，四舍五入(HALF_UP)
 */
public class NumberUtil {

	public static int format0(double value) {
		return round(value, 0).intValue();
	}

	public static double format1(double value) {
		return round(value, 1).doubleValue();
	}

	public static double format2(double value) {
		return round(value, 2).doubleValue();
	}

	private static BigDecimal round(double value, int scale) {
		// valueOf works from the double's shortest decimal text, so 2.675 rounds to 2.68 at scale
		// 2; HALF_UP moves ties away from zero, so -2.5 gives -3.
		return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP);
	}

	/**
	 * 千分位、无小数，如"1234.5"得"1,235"
	 */
	public static String formatMoney0(String value) {
		return formatMoney(value, 0);
	}

	public static String formatMoney1(String value) {
		return formatMoney(value, 1);
	}

	/**
	 * 千分位、2位小数，如"1234.5"得"1,234.50"
	 */
	public static String formatMoney2(String value) {
		return formatMoney(value, 2);
	}

	public static String formatMoney3(String value) {
		return formatMoney(value, 3);
	}

	public static String formatMoney4(String value) {
		return formatMoney(value, 4);
	}

	public static String formatMoney5(String value) {
		return formatMoney(value, 5);
	}

	public static String formatMoney6(String value) {
		return formatMoney(value, 6);
	}

	/**
	 * 非数值抛NumberFormatException
	 */
	private static String formatMoney(String value, int scale) {
		// For scale 2 the pattern becomes "#,##0.00", forcing exactly two decimals.
		StringBuilder pattern = new StringBuilder("#,##0");
		if (scale > 0) {
			pattern.append('.');
			for (int i = 0; i < scale; i++) {
				pattern.append('0');
			}
		}
		// A new DecimalFormat per call, since DecimalFormat instances must not be shared between
		// threads.
		DecimalFormat format = new DecimalFormat(pattern.toString());
		format.setRoundingMode(RoundingMode.HALF_UP);
		// Parsing the text as BigDecimal keeps all its digits before rounding; a null value throws
		// NullPointerException.
		return format.format(new BigDecimal(value.trim()));
	}
}

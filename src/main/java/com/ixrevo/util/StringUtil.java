/*
 * Splits, searches, pads, trims and joins strings through Commons Lang and Commons Codec. The
 * two-level split and the map split both build on the single split, so every split keeps empty
 * tokens and treats the separator as literal text rather than a regex.
 */
package com.ixrevo.util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * 按分隔符(整串，非正则)拆分，保留空项："a,,b"得{"a","","b"}。null返回null，""返回空数组。
	 */
	public static String[] split(String value, String separator) {
		return StringUtils.splitByWholeSeparatorPreserveAllTokens(value, separator);
	}

	/**
	 * 二级拆分，如split("a,1;b,2", ";", ",")得{{"a","1"},{"b","2"}}。null返回null。
	 */
	public static String[][] split(String value, String separator1, String separator2) {
		String[] rows = split(value, separator1);
		if (rows == null) {
			return null;
		}
		// Each row is split on its own, so the empty middle row of "a;;b" becomes an empty array.
		String[][] result = new String[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			result[i] = split(rows[i], separator2);
		}
		return result;
	}

	/**
	 * 忽略开头的一个分隔符后拆分，如"/adm/user.do"得{"adm","user.do"}
	 */
	public static String[] splitIgnoreHeadFlag(String value, String separator) {
		// Only one leading separator is dropped, so "//a" with "/" gives {"", "a"}.
		if (value != null && separator != null && separator.length() > 0 && value.startsWith(separator)) {
			value = value.substring(separator.length());
		}
		return split(value, separator);
	}

	/**
	 * 拆分为Map，如"a=1/b"(separator "/"，flag "=")得{a=1, b=null}；没有flag的项其值为null。空项忽略，null返回null。
	 */
	public static Map<String, String> split2MapWithNull(String value, String separator, String flag) {
		String[] items = split(value, separator);
		if (items == null) {
			return null;
		}
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < items.length; i++) {
			if (items[i].length() == 0) {
				continue;
			}
			// Only the first flag splits an item, so "a=1=2" gives key "a" and value "1=2". A
			// repeated key overwrites the earlier value but keeps its first position in the map.
			int index = items[i].indexOf(flag);
			if (index < 0) {
				map.put(items[i], null);
			} else {
				map.put(items[i].substring(0, index), items[i].substring(index + flag.length()));
			}
		}
		return map;
	}

	/**
	 * 返回第一个prefix与其后第一个suffix之间的内容(不含两端)，找不到时返回null
	 */
	public static String find(String value, String prefix, String suffix) {
		return StringUtils.substringBetween(value, prefix, suffix);
	}

	/**
	 * 替换全部target(整串，非正则)；value为null时返回null，target为空或replacement为null时原样返回
	 */
	public static String replace(String value, String target, String replacement) {
		return StringUtils.replace(value, target, replacement);
	}

	/**
	 * 在尾部用fill补足到length个字符
	 */
	public static String fillEnd(String value, int length, String fill) {
		// A value already at or beyond length is returned unchanged.
		return StringUtils.rightPad(value, length, fill);
	}

	/**
	 * 在开头用fill补足到length个字符，如fillStart("7", 4, "0")得"0007"
	 */
	public static String fillStart(String value, int length, String fill) {
		return StringUtils.leftPad(value, length, fill);
	}

	/**
	 * 去掉全部空白字符，如"1 000"得"1000"
	 */
	public static String clearSpace(String value) {
		return StringUtils.deleteWhitespace(value);
	}

	/**
	 * 超过length个字符时截取前length个并加上suffix
	 */
	public static String cut(String value, int length, String suffix) {
		if (value == null || value.length() <= length) {
			return value;
		}
		// The suffix is added past length, so cut("abcdef", 3, "...") gives "abc...", six
		// characters.
		return value.substring(0, length) + (suffix == null ? "" : suffix);
	}

	public static String join(String separator, String[] values) {
		// Null entries are written as empty text, so {"a", null} joined with "," gives "a,".
		return StringUtils.join(values, separator);
	}

	/**
	 * 十六进制串转字节数组，格式错误时抛IllegalArgumentException
	 */
	public static byte[] decodeHex(String value) {
		try {
			// Odd-length input raises DecoderException, which is rethrown as
			// IllegalArgumentException.
			return Hex.decodeHex(value.toCharArray());
		} catch (DecoderException e) {
			throw new IllegalArgumentException("invalid hex: " + value, e);
		}
	}
}

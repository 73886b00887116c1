/*
 * Static helpers for string and object arrays: search by value, convert a list to an array, and
 * print to standard output.
 */
package com.ixrevo.util;

import java.util.List;

/**
 * 数组工具类
 */
public class ArrayUtil {

	/**
	 * 返回value在数组中第一次出现的位置，找不到或数组为null时返回-1
	 */
	public static int find(String[] values, String value) {
		if (values == null) {
			return -1;
		}
		for (int i = 0; i < values.length; i++) {
			// Compares with equals, and a null value matches the first null element; for {"a",
			// null}, find(null) gives 1.
			if (value == null ? values[i] == null : value.equals(values[i])) {
				return i;
			}
		}
		return -1;
	}

	public static String[] toStringArray(List<String> list) {
		if (list == null) {
			return null;
		}
		// Sized to the list so toArray fills and returns this array.
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 打印到控制台，每项一行
	 */
	public static void print(Object[] values) {
		if (values == null) {
			System.out.println("null");
			return;
		}
		for (int i = 0; i < values.length; i++) {
			System.out.println(values[i]);
		}
	}
}

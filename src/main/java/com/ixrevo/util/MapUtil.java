/*
 * Prints a map to standard output: the word null for a null map, otherwise a size line followed by
 * one key=value line per entry in the map's own iteration order.
 */
package com.ixrevo.util;

import java.util.Iterator;
import java.util.Map;

/**
 * Map工具类
 */
public class MapUtil {

	/**
	 * 打印到控制台，每行 key=value
	 */
	public static void print(Map<?, ?> map) {
		if (map == null) {
			System.out.println("null");
			return;
		}
		System.out.println("size: " + map.size());
		for (Iterator<? extends Map.Entry<?, ?>> it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry<?, ?> entry = it.next();
			System.out.println(entry.getKey() + "=" + entry.getValue());
		}
	}
}

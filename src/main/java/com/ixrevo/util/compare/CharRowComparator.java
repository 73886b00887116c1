/*
 * Orders rows by a column as text, ignoring letter case, with a missing value treated as the empty
 * string.
 */
package com.ixrevo.util.compare;

import com.ixrevo.MapList;

public class CharRowComparator extends RowComparator {

	public CharRowComparator(String key, boolean asc) {
		super(key, asc);
	}

	@Override
	protected String formatValue(String value) {
		// "" sorts before any non-empty text, so null values come first in ascending order.
		if (value == null) {
			return "";
		} else {
			return value;
		}
	}

	@Override
	protected int compareString(String v1, String v2) {
		//不区分大小写
		return v1.compareToIgnoreCase(v2);
	}

	public static void main(String[] args) {
		MapList list = new MapList();

		list.put(0, "x", "a");
		list.put(1, "x", null);
		list.put(2, "y", "d");
		list.put(3, "x", "2");
		list.put(4, "x", "-1");

		list.sortByChar("x", true);
		list.print();
	}
}

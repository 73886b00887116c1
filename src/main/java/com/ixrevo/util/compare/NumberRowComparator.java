/*
 * Orders rows by a numeric column using BigDecimal, with an absent or empty value compared as
 * zero.
 */
package com.ixrevo.util.compare;

import com.ixrevo.MapList;
import com.ixrevo.util.Checker;

import java.math.BigDecimal;

public class NumberRowComparator extends RowComparator {

	public NumberRowComparator(String key, boolean asc) {
		super(key, asc);
	}

	@Override
	protected String formatValue(String value) {
		//缺少数字，则默认取0
		if (Checker.isEmpty(value)) {
			return "0";
		} else {
			return value;
		}
	}

	@Override
	protected int compareString(String v1, String v2) {
		// Non-numeric text such as "abc" makes the constructor throw NumberFormatException; only
		// the sign of the difference matters, so "3" minus "-2" is 5, giving 1.
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);

		double v = b1.subtract(b2).doubleValue();

		if (v > 0) {
			return 1;
		} else if (v < 0) {
			return -1;
		} else {
			return 0;
		}
	}

	public static void main(String[] args) {
		MapList list = new MapList();

		list.put(0, "x", "3");
		list.put(1, "x", "-2");
		list.put(2, "x", null);
		list.put(3, "7", "1");
		list.put(4, "x", "0");

		list.sortByNumber("x", true);
		list.print();
	}
}

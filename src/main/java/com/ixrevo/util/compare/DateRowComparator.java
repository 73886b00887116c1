/*
 * Orders rows by a date column, giving an absent or empty value a placeholder date and deciding
 * order from the sign of DateUtil.getMilliseconds.
 */
package com.ixrevo.util.compare;

import com.ixrevo.MapList;
import com.ixrevo.util.Checker;
import com.ixrevo.util.DateUtil;

public class DateRowComparator extends RowComparator {

	public DateRowComparator(String key, boolean asc) {
		super(key, asc);
	}

	@Override
	protected String formatValue(String value) {
		//缺少日期，则默认取0001-01-01
		if (Checker.isEmpty(value)) {
			return "0001-01-01";
		} else {
			return value;
		}
	}

	@Override
	protected int compareString(String v1, String v2) {
		// The arguments go in as (v2, v1); a positive result maps to 1, a negative one to -1 and
		// zero to 0, so only the sign is returned.
		long milliseconds = DateUtil.getMilliseconds(v2, v1);

		if (milliseconds > 0) {
			return 1;
		} else if (milliseconds < 0) {
			return -1;
		} else {
			return 0;
		}
	}

	public static void main(String[] args) {
		MapList list = new MapList();

		list.put(0, "x", "1900-01-01");
		list.put(1, "x", "9900-01-01");
		list.put(2, "x", null);
		list.put(3, "y", "2000-01-01");
		list.put(4, "x", "2000-01-02");

		list.sortByDate("x", true);
		list.print();
	}
}

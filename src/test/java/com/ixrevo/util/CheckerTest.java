/*
 * Pins the edge cases of Checker: which values count as empty for each argument type, and which
 * strings pass as integers, decimals, dates, times and timestamps.
 */
package com.ixrevo.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrevo.MapList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

public class CheckerTest {

	@Test
	public void isEmptyOnEachType() {
		// The cast selects the String overload of isEmpty for a null argument.
		assertTrue(Checker.isEmpty((String) null));
		assertTrue(Checker.isEmpty(""));
		// A blank string is not empty, so isEmpty does no trimming.
		assertFalse(Checker.isEmpty(" "));
		assertTrue(Checker.isEmpty(new StringBuffer()));
		assertTrue(Checker.isEmpty(new String[0]));
		// For arrays only the length counts: one empty element makes the array non-empty.
		assertFalse(Checker.isEmpty(new String[] { "" }));
		assertTrue(Checker.isEmpty(new String[0][]));
		assertTrue(Checker.isEmpty(new ArrayList<String>()));
		assertFalse(Checker.isEmpty(Collections.singletonList("a")));
		assertTrue(Checker.isEmpty(new HashMap<String, String>()));
		MapList list = new MapList();
		assertTrue(Checker.isEmpty(list));
		// One put at row 0 gives the MapList a row, which makes it non-empty.
		list.put(0, "a", "1");
		assertFalse(Checker.isEmpty(list));
	}

	@Test
	public void numbers() {
		assertTrue(Checker.isInteger("12"));
		assertTrue(Checker.isInteger("-3"));
		assertFalse(Checker.isInteger("1.5"));
		assertFalse(Checker.isInteger(""));
		assertFalse(Checker.isInteger(null));
		assertTrue(Checker.isDecimal("1.5"));
		assertTrue(Checker.isDecimal("-2"));
		assertTrue(Checker.isDecimal(".5"));
		// A plain decimal form is required: no exponent and no grouping. A lone point fails,
		// although .5 passes.
		assertFalse(Checker.isDecimal("1e5"));
		assertFalse(Checker.isDecimal("1,000"));
		assertFalse(Checker.isDecimal("."));
	}

	@Test
	public void datesAndTimes() {
		assertTrue(Checker.isDate("2024-02-29"));
		// 2024 is a leap year and 2023 is not, so February 29 is checked against the calendar, not
		// just the pattern. A date followed by a time is rejected.
		assertFalse(Checker.isDate("2023-02-29"));
		assertFalse(Checker.isDate("2024-02-29 10:00:00"));
		assertFalse(Checker.isDate(null));
		assertTrue(Checker.isTime("23:59:59"));
		// Hours run from 00 to 23, and seconds are required.
		assertFalse(Checker.isTime("24:00:00"));
		assertFalse(Checker.isTime("12:30"));
		assertTrue(Checker.isTimestamp("2024-01-02 03:04:05"));
		// A timestamp needs the time part, the millisecond fraction is optional, and day 32 is
		// rejected.
		assertTrue(Checker.isTimestamp("2024-01-02 03:04:05.123"));
		assertFalse(Checker.isTimestamp("2024-01-02"));
		assertFalse(Checker.isTimestamp("2024-01-32 03:04:05"));
	}
}

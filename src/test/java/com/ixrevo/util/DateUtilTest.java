/*
 * Checks DateUtil's text forms of the current moment and its strict parsing of date, time,
 * datetime and fractional forms. Also checks millisecond differences, adding minutes, and
 * MapList.sortByDate. SqlDateUtil is checked against the same inputs, since it shares the parsing.
 */
package com.ixrevo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrevo.MapList;
import com.ixrevo.jdbc.util.SqlDateUtil;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void currentValuesUseTheFrameworkFormats() {
		// Only the shape is checked, because the values depend on the clock: yyyy-MM-dd, HH:mm:ss,
		// both joined by a space, and three millisecond digits.
		assertTrue(DateUtil.getCurrentDate().matches("\\d{4}-\\d{2}-\\d{2}"));
		assertTrue(DateUtil.getCurrentTime().matches("\\d{2}:\\d{2}:\\d{2}"));
		assertTrue(DateUtil.getCurrentDatetime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		assertTrue(DateUtil.getCurrentTimestamp().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}"));
	}

	@Test
	public void parseDateReadsEachFormStrictly() {
		Calendar c = Calendar.getInstance();
		// The fraction is read as a decimal: .5 gives 500 ms, not 5 ms. With six digits, .123456
		// gives 123 ms, so digits past the third are dropped.
		c.setTime(DateUtil.parseDate("2024-01-02 03:04:05.5"));
		assertEquals(2024, c.get(Calendar.YEAR));
		assertEquals(3, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(500, c.get(Calendar.MILLISECOND));
		c.setTime(DateUtil.parseDate("2024-01-02 03:04:05.123456"));
		assertEquals(123, c.get(Calendar.MILLISECOND));
		c.setTime(DateUtil.parseDate("12:30:15"));
		assertEquals(30, c.get(Calendar.MINUTE));
		// An impossible date, trailing text and null all return null rather than throwing.
		assertNull(DateUtil.parseDate("2023-02-29"));
		assertNull(DateUtil.parseDate("2024-01-02x"));
		assertNull(DateUtil.parseDate(null));
		// SqlDateUtil binds what parseDate reads
		assertEquals(500000000, SqlDateUtil.getSqlTimestamp("2024-01-02 03:04:05.5").getNanos());
		assertNull(SqlDateUtil.getSqlDate("2024-13-01"));
	}

	@Test
	public void millisecondsAndMinuteArithmetic() {
		// The arguments are start then end: one day is 24 × 60 × 60 × 1000 = 86400000 ms, and an
		// end one second before the start gives -1000.
		assertEquals(86400000L, DateUtil.getMilliseconds("2024-01-01", "2024-01-02"));
		assertEquals(-1000L, DateUtil.getMilliseconds("2024-01-01 00:00:01", "2024-01-01 00:00:00"));
		// 23:50 plus 30 minutes crosses midnight to 00:20 of the next day. Adding 0 gives back the
		// same instant.
		assertEquals("2024-01-02 00:20:00", DateUtil.addDatetimeByMinute("2024-01-01 23:50:00", 30));
		Date d = DateUtil.parseDate("2024-01-01 23:50:00");
		assertEquals(d, DateUtil.parseDate(DateUtil.addDatetimeByMinute("2024-01-01 23:50:00", 0)));
	}

	@Test
	public void mapListSortsByDateWithEmptyFirst() {
		MapList list = new MapList();
		list.put(0, "d", "2024-03-01");
		list.put(1, "d", "");
		list.put(2, "d", "2024-01-15 10:00:00");
		// In ascending order the empty value sorts first. A datetime and a bare date are then
		// compared as dates, so 2024-01-15 10:00:00 comes before 2024-03-01.
		list.sortByDate("d", true);
		assertEquals("", list.getRow(0).get("d"));
		assertEquals("2024-01-15 10:00:00", list.getRow(1).get("d"));
		assertEquals("2024-03-01", list.getRow(2).get("d"));
	}
}

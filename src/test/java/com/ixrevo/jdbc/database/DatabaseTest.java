/*
 * Checks the SQL text built by the base dialect through a PostgreSQL instance, and the count
 * queries of the base and MySQL dialects. getQueryOption takes a data type, a column, a value and
 * a mode, and each assertion pairs one such input with the exact condition expected.
 */
package com.ixrevo.jdbc.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixrevo.jdbc.type.TimestampType;

import org.junit.Test;

/**
 * The base dialect's query conditions, which QueryProcessor, DeleteRow and UserFactory inline
 * into SQL (PostgreSQL keeps the base versions).
 */
public class DatabaseTest {

	private final Database database = new PostgreSQL();

	@Test
	public void queryOptionsByTypeAndMode() {
		// The quote inside the value is doubled in the literal.
		assertEquals("n='it''s'", database.getQueryOption(2, "n", "it's", 1));
		assertEquals("n like '%a%'", database.getQueryOption(2, "n", "a", 2));
		assertEquals("n like 'a%'", database.getQueryOption(1, "n", "a", 0));
		assertEquals("lower(n) like lower('%a')", database.getQueryOption(41, "n", "a", 13));
		assertEquals("x>=5", database.getQueryOption(12, "x", "5", 6));
		// The mode that gives like on text gives plain equality on type 13.
		assertEquals("x=5", database.getQueryOption(13, "x", "5", 2));
		assertEquals("d>'2020-01-02'", database.getQueryOption(31, "d", "2020-01-02", 5));
		// A date-only value on type 33 is widened to midnight.
		assertEquals("t='2020-01-02 00:00:00'", database.getQueryOption(33, "t", "2020-01-02", 1));
		try {
			// A numeric type rejects non-numeric text instead of inlining it.
			database.getQueryOption(12, "x", "1 or 1=1", 1);
			fail("numeric value is checked");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	@Test
	public void scopeOptionCoversWholeDays() {
		// The bounds cover whole days, from 00:00:00 of the first day to 23:59:59 of the last. The
		// alias prefixes the column, and a null start leaves only the upper bound.
		assertEquals("a.t >= '2020-01-01 00:00:00' and a.t <= '2020-01-31 23:59:59'",
				database.getScopeQueryOption(new TimestampType(), "a", "t", "2020-01-01", "2020-01-31"));
		assertEquals("t <= '2020-01-31 23:59:59'",
				database.getScopeQueryOption(new TimestampType(), null, "t", null, "2020-01-31"));
	}

	@Test
	public void countWrapsTheQuery() {
		assertEquals("select count(*) from (select a from t) count_", database.getCountSql("select a from t"));
		// MySQL replaces the select list in place and keeps the tab; when from is followed
		// directly by a parenthesis, it wraps the query like the base dialect.
		assertEquals("select count(*)\tfrom t", new MySQL().getCountSql("select a\tfrom t"));
		assertEquals("select count(*) from (select a from(select 1) x) count_", new MySQL().getCountSql("select a from(select 1) x"));
	}
}

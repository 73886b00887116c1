/*
 * Runs queries on a scratch table through DB and MapListUtil to pin how rows become a MapList.
 * Keys are the lower-cased column labels, every type is turned into text, and SQL NULL stays null.
 * Also checks the parsers for inline data and enumeration strings.
 */
package com.ixrevo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.jdbc.DB;
import com.ixrevo.test.TestDB;

import java.sql.ResultSet;

import org.junit.Test;

public class MapListUtilTest {

	@Test
	public void queryRowsBecomeLowerCaseKeyedText() throws Exception {
		// The second row sets only ID, so every other column is NULL.
		TestDB.sql("drop table if exists JT_MAPLIST",
				"create table JT_MAPLIST (ID int, D date, DT datetime, T time, B tinyint(1), N decimal(10,2), S varchar(10))",
				"insert into JT_MAPLIST values (1, '2024-01-02', '2024-01-02 03:04:05', '03:04:05', 1, 1.5, 'a')",
				"insert into JT_MAPLIST (ID) values (2)");
		DB db = TestDB.db();
		// The alias Row_Id is read back as row_id, so keys come from the lower-cased label.
		MapList list = db.query("select ID as Row_Id, D, DT, T, B, N, S from JT_MAPLIST order by ID");
		assertEquals(2, list.size());
		Row row = list.getRow(0);
		assertEquals("1", row.get("row_id"));
		assertEquals("2024-01-02", row.get("d"));
		assertEquals("2024-01-02 03:04:05", row.get("dt"));
		assertEquals("03:04:05", row.get("t"));
		// tinyint(1) comes back as "1", and decimal(10,2) keeps its scale: 1.5 becomes "1.50".
		assertEquals("1", row.get("b"));
		assertEquals("1.50", row.get("n"));
		assertEquals("a", row.get("s"));
		Row empty = list.getRow(1);
		assertNull(empty.get("d"));
		assertNull(empty.get("s"));

		ResultSet rs = db.getResultSet("select ID from JT_MAPLIST order by ID");
		try {
			// A limit of 1 reads one row although two exist. The statement is closed in finally
			// because the caller owns it once getResultSet returns.
			assertEquals(1, MapListUtil.getMapList(rs, 1).size());
		} finally {
			rs.getStatement().close();
		}
		// getArray lists the column values in row order, so index 1 is the second row's ID.
		assertEquals("2", MapListUtil.getArray(list, "row_id")[1]);
	}

	@Test
	public void staticDataAndEnumerations() {
		// Rows are split on ";" and fields on ",", each field written as key=value. The trailing
		// ";" adds no empty row, so the size is 2.
		MapList data = MapListUtil.getMapList("c=一月,y=10;c=二月,y=20;");
		assertEquals(2, data.size());
		assertEquals("二月", data.getRow(1).get("c"));
		assertEquals("20", data.getRow(1).get("y"));
		// Each item is value,name. An item with no comma still gets its text as the name.
		MapList items = MapListUtil.getEnumeration("name,名称;ctime");
		assertEquals("name", items.getRow(0).get("value"));
		assertEquals("名称", items.getRow(0).get("name"));
		assertEquals("ctime", items.getRow(1).get("name"));
		// Null input gives null, not an empty list.
		assertNull(MapListUtil.getMapList((String) null));
	}
}

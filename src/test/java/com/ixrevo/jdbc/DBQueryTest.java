/*
 * Checks parameter binding, paging and count queries of DB.query against JT_QUERY, and that the
 * default DB, the "app" DB and the domain DB of "app" all reach the same data. The class setup
 * fills the table once with ids 1 to 5 named n1 to n5, and neither test writes to it, so both can
 * rely on that content in any order.
 */
package com.ixrevo.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ixrevo.MapList;
import com.ixrevo.jdbc.impl.DBImplementor;
import com.ixrevo.jdbc.util.DBHelper;
import com.ixrevo.test.TestDB;

import org.junit.BeforeClass;
import org.junit.Test;

public class DBQueryTest {

	@BeforeClass
	public static void createTable() throws Exception {
		// Dropping the table first lets a rerun start from an empty table.
		TestDB.sql("drop table if exists JT_QUERY", "create table JT_QUERY (id int primary key, name varchar(20))");
		for (int i = 1; i <= 5; i++) {
			TestDB.db().execute("insert into JT_QUERY (id, name) values (?, ?)", new String[] { "" + i, "n" + i },
					new int[] { 12, 2 });
		}
	}

	@Test
	public void queryWithParametersPagingAndCount() throws Exception {
		DB db = DBFactory.getDB();
		// The default DB and the one named "app" must be the very same instance.
		assertSame(db, DBFactory.getDB("app"));
		String sql = "select id, name from JT_QUERY where id > ? order by id";

		// With "1" bound, ids 2 to 5 match: four rows, the first named n2.
		MapList all = db.query(sql, "1", 12);
		assertEquals(4, all.size());
		assertEquals("n2", all.getRow(0).get("name"));

		// second page of two rows: the MySQL dialect appends "limit ?, ?"
		QueryParameters qp = new QueryParameters(new String[] { "1" }, new int[] { 12 });
		// The first row is a zero-based offset into the four matches, so skipping ids 2 and 3
		// leaves ids 4 and 5.
		qp.setFirstRow(2);
		qp.setMaxRows(2);
		MapList page = db.query(sql, qp);
		assertEquals(2, page.size());
		assertEquals("4", page.getRow(0).get("id"));
		assertEquals("5", page.getRow(1).get("id"));

		// The count statement comes from the dialect held in the implementation's JDBC settings,
		// reached through the DBImplementor cast. It takes the same parameter and yields "4" in
		// column 0.
		String countSql = ((DBImplementor) db).getJDBCSettings().getDatabase().getCountSql(sql);
		assertEquals("4", db.query(countSql, "1", 12).getRow(0).get(0));

		// a domain's datasource.xml reaches the same database
		DB domainDB = DBHelper.getDomainDB("app");
		assertEquals("n5", domainDB.query("select name from JT_QUERY where id=?", "5", 12).getRow(0).get("name"));
	}

	@Test
	public void firstPageHasNoOffset() throws Exception {
		QueryParameters qp = new QueryParameters();
		qp.setMaxRows(3);
		// Without a first row only the row limit applies, so descending order gives 5, 4 and 3.
		MapList page = DBFactory.getDB().query("select id from JT_QUERY order by id desc", qp);
		assertEquals(3, page.size());
		assertEquals("5", page.getRow(0).get("id"));
	}
}

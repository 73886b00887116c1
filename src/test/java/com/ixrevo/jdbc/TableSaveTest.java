/*
 * Creates JT_SAVE and JT_LOGIC, resets the INCREMENTOR row jt_no and defines the metadata of both
 * tables once. The tests then save Table objects through TestDB.db() and read the results back
 * with plain queries. save returns three counts, checked here as inserted, updated and deleted
 * rows, so two inserts give {2, 0, 0}. The tests share JT_LOGIC, so each uses its own names under
 * the unique key u1.
 */
package com.ixrevo.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.ixrevo.Row;
import com.ixrevo.jdbc.exception.ConstraintException;
import com.ixrevo.jdbc.exception.VersionException;
import com.ixrevo.test.TestDB;

import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DB.save of Table rows against the T/C metadata: generators, optimistic lock, delete, logic delete
 * and the key checks.
 */
public class TableSaveTest {

	@BeforeClass
	public static void createTables() throws Exception {
		// Deleting and reinserting jt_no makes sd start at 1 on every run, which the sd assertion
		// below depends on.
		TestDB.sql("drop table if exists JT_SAVE", "drop table if exists JT_LOGIC",
				"create table JT_SAVE (id bigint auto_increment primary key, code varchar(36), d date,"
						+ " no varchar(20), name varchar(20), ver int)",
				"create table JT_LOGIC (id varchar(36) primary key, name varchar(20), del char(1))",
				"delete from INCREMENTOR where iid='jt_no'",
				"insert into INCREMENTOR (iid, sd, i, i1, c, a) values ('jt_no', 1, 1, 4, 10, 'N')");
		// {c, dt, g, gr, pk, uk}: g "0" database, "1" UUID bean, "2" date bean, "7" logic delete flag,
		// other text an INCREMENTOR id; gr 2 insert only
		TestDB.defineTable("JT_SAVE", "ver", new String[] { "id", "13", "0", null, "1", null },
				new String[] { "code", "2", "1", "2", null, null },
				new String[] { "d", "31", "2", null, null, null },
				new String[] { "no", "2", "JT_NO", "2", null, null },
				new String[] { "name", "2", null, null, null, "u1" },
				new String[] { "ver", "12", null, null, null, null });
		// id is both the UUID-generated column and the primary key; del carries the logic delete
		// flag generator.
		TestDB.defineTable("JT_LOGIC", null, new String[] { "id", "2", "1", "2", "1", null },
				new String[] { "name", "2", null, null, null, "u1" },
				new String[] { "del", "1", "7", null, null, null });
	}

	/**
	 * Reads the first row for the given id, binding it with type code 2.
	 */
	private static Row find(String table, String id) throws Exception {
		return TestDB.db().query("select * from " + table + " where id=?", id, 2).getRow(0);
	}

	private static int[] save(Table table) throws Exception {
		return TestDB.db().save(table);
	}

	@Test
	public void insertUpdateDeleteWithGeneratorsAndVersion() throws Exception {
		// The lower-case table name still has to resolve the JT_SAVE metadata.
		Table table = new Table("app", "jt_save");
		// This row sets only name, so id, code, d and no are all left to their generators.
		table.addInsertRow().setValue("name", "first");
		TableRow row = table.addInsertRow();
		row.setValue("name", "a");
		row.setValue("ver", "1");
		assertArrayEquals(new int[] { 2, 0, 0 }, save(table));
		// The database-generated id is read back into the row object by save.
		String id = row.getValue("id");
		assertNotNull("key filled by the database is read back", id);
		Row saved = find("JT_SAVE", id);
		assertEquals(36, saved.get("code").length());
		assertEquals(LocalDate.now().toString(), saved.get("d"));
		// one block of c=10 values is reserved in INCREMENTOR and handed out in order from the cache,
		// which the shipped CONFIGX turns on (v41)
		assertEquals("N0002", saved.get("no"));
		// Reserving one block of c=10 moves sd from 1 to 11, even though only two values were
		// handed out.
		assertEquals("11", TestDB.db().query("select sd from INCREMENTOR where iid='jt_no'").getRow(0).get("sd"));

		table = new Table("app", "JT_SAVE");
		row = table.addUpdateRow();
		// The old id locates the row, and version "1" matches the ver stored by the insert, so
		// exactly one row is updated.
		row.setOldValue("id", id);
		row.setOldValue("name", "a");
		row.setValue("name", "b");
		row.setVersionValue("1");
		assertArrayEquals(new int[] { 0, 1, 0 }, save(table));
		assertEquals("b", find("JT_SAVE", id).get("name"));
		// code has gr 2, so the update keeps the UUID made at insert.
		assertEquals(saved.get("code"), find("JT_SAVE", id).get("code"));

		table = new Table("app", "JT_SAVE");
		row = table.addUpdateRow();
		row.setOldValue("id", id);
		row.setOldValue("name", "b");
		row.setValue("name", "c");
		// Version "0" does not match the stored version, so the save fails with VersionException
		// and name stays b.
		row.setVersionValue("0");
		try {
			save(table);
			fail("stale version");
		} catch (VersionException e) {
			assertEquals("b", find("JT_SAVE", id).get("name"));
		}

		table = new Table("app", "JT_SAVE");
		table.addDeleteRow().setOldValue("id", id);
		assertArrayEquals(new int[] { 0, 0, 1 }, save(table));
		// The check binds id with type 13, the data type of id in the metadata.
		assertEquals(0, TestDB.db().query("select id from JT_SAVE where id=?", id, 13).size());
	}

	@Test
	public void logicDeleteFlagsTheRow() throws Exception {
		Table table = new Table("app", "JT_LOGIC");
		TableRow row = table.addInsertRow();
		row.setValue("name", "x");
		save(table);
		String id = row.getValue("id");
		// The flag column is filled with 0 on insert.
		assertEquals("0", find("JT_LOGIC", id).get("del"));

		table = new Table("app", "JT_LOGIC");
		table.addDeleteRow().setOldValue("id", id);
		// With a logic delete flag, the delete counts as one deleted row but only sets del to 1;
		// the row stays and is still found.
		assertArrayEquals(new int[] { 0, 0, 1 }, save(table));
		assertEquals("1", find("JT_LOGIC", id).get("del"));
	}

	@Test
	public void duplicateKeysGiveConstraintException() throws Exception {
		Table table = new Table("app", "JT_LOGIC");
		TableRow row = table.addInsertRow();
		row.setValue("name", "dup");
		save(table);
		String id = row.getValue("id");

		table = new Table("app", "JT_LOGIC");
		// The unit id set here is carried by the ConstraintException, whose invalid fields name
		// the offending column with an empty value.
		table.setUnitId("u");
		table.addInsertRow().setValue("name", "dup");
		try {
			save(table);
			fail("duplicate unique key");
		} catch (ConstraintException e) {
			assertEquals("u", e.getUnitId());
			assertEquals("", e.getUnitInvalidFields().getRow(0).get("name"));
		}

		table = new Table("app", "JT_LOGIC");
		row = table.addInsertRow();
		// An id given explicitly is kept instead of a new UUID, so this insert hits the primary
		// key.
		row.setValue("id", id);
		row.setValue("name", "other");
		try {
			save(table);
			fail("duplicate primary key");
		} catch (ConstraintException e) {
			assertEquals("", e.getUnitInvalidFields().getRow(0).get("id"));
		}
		// Only the first "dup" row exists, because neither rejected insert left a row behind.
		assertEquals(1, TestDB.db().query("select id from JT_LOGIC where name in ('dup', 'other')").size());
	}
}

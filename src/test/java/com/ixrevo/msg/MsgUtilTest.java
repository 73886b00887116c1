/*
 * Sends one subject and content from fw_from to two users and checks that MSG holds one row per
 * receiver with the text unchanged, Chinese characters included.
 */
package com.ixrevo.msg;

import static org.junit.Assert.assertEquals;

import com.ixrevo.MapList;
import com.ixrevo.jdbc.DB;
import com.ixrevo.test.TestDB;

import org.junit.Test;

public class MsgUtilTest {

	@Test
	public void oneMessagePerReceivingUser() throws Exception {
		DB db = TestDB.db();
		// Clearing this sender's earlier messages keeps the row count below exact.
		db.execute("delete from MSG where fromuserid=?", "fw_from", 2);

		MsgUtil.send2Users(db, "fw_from", new String[] { "fw_a", "fw_b" }, "流程跳转(FW/请假): ok", "流程编号：7");

		// Ordering by receiver fixes which row belongs to fw_a and which to fw_b.
		MapList rows = db.query("select * from MSG where fromuserid=? order by touserid", "fw_from", 2);
		assertEquals(2, rows.size());
		assertEquals("fw_a", rows.getRow(0).get("touserid"));
		assertEquals("fw_b", rows.getRow(1).get("touserid"));
		assertEquals("流程跳转(FW/请假): ok", rows.getRow(1).get("subject"));
		assertEquals("流程编号：7", rows.getRow(1).get("content"));
	}
}

package com.ixrevo.msg;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.util.Checker;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal messages (table MSG).
 */
public class MsgUtil {

	private static final String SQL_INSERT = "insert into MSG (fromuserid, touserid, subject, content, sendtime) values (?, ?, ?, ?, CURRENT_TIMESTAMP)";

	/**
	 * Stores one message from fromUserId for each user in toUserIds, in the caller's transaction.
	 */
	public static void send2Users(DB db, String fromUserId, String[] toUserIds, String subject, String content) throws Exception {
		if (Checker.isEmpty(toUserIds)) {
			return;
		}
		List<String[]> params = new ArrayList<String[]>();
		for (int i = 0; i < toUserIds.length; i++) {
			params.add(new String[] { fromUserId, toUserIds[i], subject, content });
		}
		db.executeBatch(SQL_INSERT, params, new int[] { Type.VARCHAR, Type.VARCHAR, Type.VARCHAR, Type.VARCHAR });
	}

}
